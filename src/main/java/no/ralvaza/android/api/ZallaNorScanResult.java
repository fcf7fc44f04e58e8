/*
 * Carries one scanned BluetoothDevice with its signal strength (rssi) and makes the pair
 * Parcelable so it can travel in Android Parcels. writeToParcel writes the device and then the
 * rssi, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package no.ralvaza.android.api;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class ZallaNorScanResult implements Parcelable {


    public int rssi;
    public BluetoothDevice device;

    /**
     * Reads must follow writeToParcel's order, device first and rssi second; swapping them would
     * misread the parcel.
     */
    public ZallaNorScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
    }

    public ZallaNorScanResult(BluetoothDevice device, int rssi){
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public String toString() {
        return "ZallaNorScanResult{" +
                "device=" + device +
                ", rssi=" + rssi +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel;
     * getCREATOR returns the same object.
     */
    public static final Creator<ZallaNorScanResult> CREATOR = new Creator<ZallaNorScanResult>() {
        @Override
        public ZallaNorScanResult createFromParcel(Parcel p) {
            return new ZallaNorScanResult(p);
        }

        @Override
        public ZallaNorScanResult[] newArray(int size) {
            return new ZallaNorScanResult[size];
        }
    };

    public static Parcelable.Creator<ZallaNorScanResult> getCREATOR() {
        return CREATOR;
    }

}
