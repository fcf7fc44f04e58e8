/*
 * Parcelable record of five long fields, filled by setters after the no-arg constructor or
 * restored from a Parcel through CREATOR. Every field is a long and is parcelled with writeLong.
 * The layout is therefore five 8-byte values in the order u8reset_iswatchdog, u8reset_times,
 * u8reset_synchron, u16reset_index and ireset_time_stamp.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceResetResult implements Parcelable {
    public static final Creator<DeviceResetResult> CREATOR = new Creator<DeviceResetResult>() {
        @Override
        public DeviceResetResult createFromParcel(Parcel source) {
            return new DeviceResetResult(source);
        }

        @Override
        public DeviceResetResult[] newArray(int size) {
            return new DeviceResetResult[size];
        }
    };
    public static Creator<DeviceResetResult> getCREATOR() {
        return CREATOR;
    }
    public DeviceResetResult() {
    }

    /**
     * These are plain longs with no range checks, so any long that is set here survives a Parcel
     * round trip unchanged.
     */
    private long u8reset_iswatchdog;
    private long u8reset_times;
    private long u8reset_synchron;
    private long u16reset_index;
    /**
     * Held as a long like the other fields; toString and the Parcel carry it as a raw number with
     * no conversion.
     */
    private long ireset_time_stamp;

    public long getIreset_time_stamp() {
        return ireset_time_stamp;
    }

    public long getU16reset_index() {
        return u16reset_index;
    }

    public long getU8reset_iswatchdog() {
        return u8reset_iswatchdog;
    }

    public long getU8reset_synchron() {
        return u8reset_synchron;
    }

    public long getU8reset_times() {
        return u8reset_times;
    }

    public void setIreset_time_stamp(long ireset_time_stamp) {
        this.ireset_time_stamp = ireset_time_stamp;
    }

    public void setU16reset_index(long u16reset_index) {
        this.u16reset_index = u16reset_index;
    }

    public void setU8reset_iswatchdog(long u8reset_iswatchdog) {
        this.u8reset_iswatchdog = u8reset_iswatchdog;
    }

    public void setU8reset_synchron(long u8reset_synchron) {
        this.u8reset_synchron = u8reset_synchron;
    }

    public void setU8reset_times(long u8reset_times) {
        this.u8reset_times = u8reset_times;
    }

    @Override
    public String toString() {
        return "DeviceResetResult{" +
                "u8reset_iswatchdog=" + u8reset_iswatchdog +
                ", u8reset_times=" + u8reset_times +
                ", u8reset_synchron=" + u8reset_synchron +
                ", u16reset_index=" + u16reset_index +
                ", ireset_time_stamp=" + ireset_time_stamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five longs in a fixed order that the Parcel constructor must mirror. Writing one
     * of them as an int instead would shift every later read by 4 bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.u8reset_iswatchdog);
        dest.writeLong(this.u8reset_times);
        dest.writeLong(this.u8reset_synchron);
        dest.writeLong(this.u16reset_index);
        dest.writeLong(this.ireset_time_stamp);
    }

    /**
     * Reads the five longs in the same order that writeToParcel writes them.
     */
    public DeviceResetResult(Parcel in) {
        this.u8reset_iswatchdog = in.readLong();
        this.u8reset_times = in.readLong();
        this.u8reset_synchron = in.readLong();
        this.u16reset_index = in.readLong();
        this.ireset_time_stamp = in.readLong();
    }

}
