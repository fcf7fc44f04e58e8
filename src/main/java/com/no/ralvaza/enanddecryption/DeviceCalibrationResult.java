/*
 * Parcelable record of four ints, icurrent0, icurrent1, itemp0 and itemp1, with a no-arg
 * constructor and setters for filling it and CREATOR for unparcelling. writeToParcel and the
 * Parcel constructor move the fields as four consecutive ints in that order. Both methods must
 * change together if a field is added or moved.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceCalibrationResult implements Parcelable {
    public static final Creator<DeviceCalibrationResult> CREATOR = new Creator<DeviceCalibrationResult>() {
        @Override
        public DeviceCalibrationResult createFromParcel(Parcel source) {
            return new DeviceCalibrationResult(source);
        }

        @Override
        public DeviceCalibrationResult[] newArray(int size) {
            return new DeviceCalibrationResult[size];
        }
    };
    public static Creator<DeviceCalibrationResult> getCREATOR() {
        return CREATOR;
    }


    /**
     * All four fields default to 0, so an object that was never filled looks the same as one that
     * holds real zeros.
     */
    private int icurrent0 ;
    private int icurrent1 ;
    private int itemp0;
    private int itemp1;

    public DeviceCalibrationResult() {
    }

    public int getIcurrent0() {
        return icurrent0;
    }

    public int getIcurrent1() {
        return icurrent1;
    }

    public int getItemp0() {
        return itemp0;
    }

    public int getItemp1() {
        return itemp1;
    }

    public void setIcurrent0(int icurrent0) {
        this.icurrent0 = icurrent0;
    }

    public void setIcurrent1(int icurrent1) {
        this.icurrent1 = icurrent1;
    }

    public void setItemp0(int itemp0) {
        this.itemp0 = itemp0;
    }

    public void setItemp1(int itemp1) {
        this.itemp1 = itemp1;
    }

    @Override
    public String toString() {
        return "DeviceCalibrationResult{" +
                "icurrent0=" + icurrent0 +
                ", icurrent1=" + icurrent1 +
                ", itemp0=" + itemp0 +
                ", itemp1=" + itemp1 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the Parcel layout: four ints of 4 bytes each, 16 bytes in
     * all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.icurrent0);
        dest.writeInt(this.icurrent1);
        dest.writeInt(this.itemp0);
        dest.writeInt(this.itemp1);
    }

    /**
     * Reads the four ints back in write order; swapping two reads would put an itemp value into an
     * icurrent field with no error.
     */
    public DeviceCalibrationResult(Parcel in) {
        this.icurrent0 = in.readInt();
        this.icurrent1 = in.readInt();
        this.itemp0 = in.readInt();
        this.itemp1 = in.readInt();
    }
}
