/*
 * Carries a list of BluetoothDevice objects through a Parcel, writing it with writeTypedList and
 * rebuilding it with BluetoothDevice.CREATOR. The no-argument constructor leaves the list null; a
 * null list is written as count -1 and read back as null, and the static shared instance starts in
 * that state.
 */
package no.ralvaza.android.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceList implements Parcelable, Cloneable {
    private List<BluetoothDevice> list;


    public static DeviceList mBLEInfo = new DeviceList();

    public DeviceList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public DeviceList(Parcel in) {
        this.list = in.createTypedArrayList(BluetoothDevice.CREATOR);
    }

    public static final Creator<DeviceList> CREATOR = new Creator<DeviceList>() {
        @Override
        public DeviceList createFromParcel(Parcel source) {
            return new DeviceList(source);
        }

        @Override
        public DeviceList[] newArray(int size) {
            return new DeviceList[size];
        }
    };
}
