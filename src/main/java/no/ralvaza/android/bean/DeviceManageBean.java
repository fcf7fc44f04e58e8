/*
 * Pairs a BluetoothDevice with a string map of its characteristics. Both constructors leave the
 * map non-null, so callers can add entries straight away.
 */
package no.ralvaza.android.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Holds a device and its characteristic map; both go into the parcel.
 */
public class DeviceManageBean implements Parcelable, Cloneable {
    private BluetoothDevice mDevice;   			//蓝牙设备
    private HashMap<String,String> mCharactList;//设备特征

    public DeviceManageBean() {
        this.mCharactList = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so entries the caller adds become part of this object and
     * go out in the next parcel.
     */
    public HashMap<String,String> getmCharactList() {
        return mCharactList;
    }

    /**
     * Drops only the device; the characteristic map keeps its entries.
     */
    public void clearDevice(){
        this.mDevice = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mDevice, flags);
        dest.writeMap(this.mCharactList);
    }

    /**
     * Creates the map before calling readMap, because readMap adds entries to an existing map
     * rather than returning a new one.
     */
    public DeviceManageBean(Parcel in) {
        this.mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.mCharactList = new HashMap<>();
        in.readMap(this.mCharactList, String.class.getClassLoader());
    }

    public static final Creator<DeviceManageBean> CREATOR = new Creator<DeviceManageBean>() {
        @Override
        public DeviceManageBean createFromParcel(Parcel source) {
            return new DeviceManageBean(source);
        }

        @Override
        public DeviceManageBean[] newArray(int size) {
            return new DeviceManageBean[size];
        }
    };
}
