/*
 * Bundles a Nordic BLE Data payload with a BluetoothDevice so that the pair can move between
 * Android components, and keeps a static shared instance of which callers can take shallow copies.
 */
package no.ralvaza.android.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.ble.data.Data;

/**
 * Pairs an Data with a BluetoothDevice; both are nested Parcelables and are written with
 * their class names.
 */
public class DataBle implements Parcelable, Cloneable{
    private Data mData;
    private BluetoothDevice mDevice;

    /**
     * Public and non-final, so it can be reassigned; if it is null, copyDataBle throws
     * NullPointerException from the clone call.
     */
    public static DataBle mDataBle = new DataBle();

    public DataBle() {
    }

    /**
     * Shallow copy of the shared instance: the copy refers to the same Data and
     * BluetoothDevice objects.
     */
    public static DataBle copyDataBle(){
        try {
            return (DataBle) mDataBle.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setmData(Data mData) {
        this.mData = mData;
    }

    public void setmDevice(BluetoothDevice mDevice) {
        this.mDevice = mDevice;
    }

    @Override
    public String toString() {
        return "DataBle{" +
                "mData=" + mData +
                ", mDevice=" + mDevice +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable also accepts null and records a marker that readParcelable turns back into
     * null, so either field may be unset when the object is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mData, flags);
        dest.writeParcelable(this.mDevice, flags);
    }


    public DataBle(Parcel in) {
        // Each readParcelable is given the class loader of the expected type so that the stored
        // class name can be resolved; the two reads must stay in the order they were written.
        this.mData = in.readParcelable(Data.class.getClassLoader());
        this.mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<DataBle> CREATOR = new Creator<DataBle>() {
        @Override
        public DataBle createFromParcel(Parcel source) {
            return new DataBle(source);
        }

        @Override
        public DataBle[] newArray(int size) {
            return new DataBle[size];
        }
    };
}
