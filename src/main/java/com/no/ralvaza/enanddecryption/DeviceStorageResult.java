/*
 * Parcelable record of four ints, u8storage_status, u16storage_number, u8config_times and
 * u8key_times, filled through setters or restored from a Parcel. The Parcel layout is the four
 * ints in that declared order, written by writeToParcel and read back by the Parcel constructor.
 * The two methods must stay in step, because a Parcel carries no field names.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStorageResult implements Parcelable {
    /**
     * All four fields default to 0 and accept any int, with no range check in the setters or when
     * read.
     */
    private int u8storage_status ;
    private int u16storage_number;
    private int u8config_times;
    private int u8key_times;

    /**
     * Android finds this public static CREATOR by name to rebuild the object; getCREATOR returns
     * the same instance.
     */
    public static final Creator<DeviceStorageResult> CREATOR = new Creator<DeviceStorageResult>() {
        @Override
        public DeviceStorageResult createFromParcel(Parcel source) {
            return new DeviceStorageResult(source);
        }

        @Override
        public DeviceStorageResult[] newArray(int size) {
            return new DeviceStorageResult[size];
        }
    };

    public static Creator<DeviceStorageResult> getCREATOR() {
        return CREATOR;
    }

    public DeviceStorageResult() {
    }

    public int getU16storage_number() {
        return u16storage_number;
    }

    public int getU8config_times() {
        return u8config_times;
    }

    public int getU8key_times() {
        return u8key_times;
    }

    public int getU8storage_status() {
        return u8storage_status;
    }

    public void setU16storage_number(int u16storage_number) {
        this.u16storage_number = u16storage_number;
    }

    public void setU8config_times(int u8config_times) {
        this.u8config_times = u8config_times;
    }

    public void setU8key_times(int u8key_times) {
        this.u8key_times = u8key_times;
    }

    public void setU8storage_status(int u8storage_status) {
        this.u8storage_status = u8storage_status;
    }

    @Override
    public String toString() {
        return "DeviceStorageResult{" +
                "u8storage_status=" + u8storage_status +
                ", u16storage_number=" + u16storage_number +
                ", u8config_times=" + u8config_times +
                ", u8key_times=" + u8key_times +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four fields as consecutive ints in declaration order; the flags value does not
     * change what is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.u8storage_status);
        dest.writeInt(this.u16storage_number);
        dest.writeInt(this.u8config_times);
        dest.writeInt(this.u8key_times);
    }

    /**
     * Mirrors writeToParcel read for read; a new field needs a matching write and read at the same
     * position.
     */
    public DeviceStorageResult(Parcel in) {
        this.u8storage_status = in.readInt();
        this.u16storage_number = in.readInt();
        this.u8config_times = in.readInt();
        this.u8key_times = in.readInt();
    }

}
