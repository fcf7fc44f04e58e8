/*
 * Holds four long values and one int behind getters and setters, and lets Android pass them
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. toString lists every field by name.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceTimeResult implements Parcelable {

    private long u16startover_time;
    private long iactivation_time;
    private long icurrent_time;
    private long ilast_time;
    private int u16last_index;

    /**
     * Android calls this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays; newArray only sizes the array and leaves each slot null.
     */
    public static final Creator<DeviceTimeResult> CREATOR = new Creator<DeviceTimeResult>() {
        @Override
        public DeviceTimeResult createFromParcel(Parcel in) {
            return new DeviceTimeResult(in);
        }

        @Override
        public DeviceTimeResult[] newArray(int size) {
            return new DeviceTimeResult[size];
        }
    };

    /**
     * Leaves every field at zero until the setters fill it.
     */
    public DeviceTimeResult() {

    }

    /**
     * Returns the shared static CREATOR instance, not a new one.
     */
    public static Parcelable.Creator<DeviceTimeResult> getCREATOR() {
        return CREATOR;
    }

    public long getU16startover_time() {
        return u16startover_time;
    }

    public void setU16startover_time(long u16startover_time) {
        this.u16startover_time = u16startover_time;
    }

    public long getIactivation_time() {
        return iactivation_time;
    }

    public void setIactivation_time(long iactivation_time) {
        this.iactivation_time = iactivation_time;
    }

    public long getIcurrent_time() {
        return icurrent_time;
    }

    public void setIcurrent_time(long icurrent_time) {
        this.icurrent_time = icurrent_time;
    }

    public long getIlast_time() {
        return ilast_time;
    }

    public void setIlast_time(long ilast_time) {
        this.ilast_time = ilast_time;
    }

    public int getU16last_index() {
        return u16last_index;
    }

    public void setU16last_index(int u16last_index) {
        this.u16last_index = u16last_index;
    }

    @Override
    public String toString() {
        return "DeviceTimeResult{" +
                "u16startover_time=" + u16startover_time +
                ", iactivation_time=" + iactivation_time +
                ", icurrent_time=" + icurrent_time +
                ", ilast_time=" + ilast_time +
                ", u16last_index=" + u16last_index +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors, which fits because only primitives are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four longs and then one int; the Parcel constructor must read them in exactly this
        // order, or values shift into the wrong fields.
        dest.writeLong(this.u16startover_time);
        dest.writeLong(this.iactivation_time);
        dest.writeLong(this.icurrent_time);
        dest.writeLong(this.ilast_time);
        dest.writeInt(this.u16last_index);
    }

    /**
     * Mirrors writeToParcel step by step, so a field added there needs a matching read at the same
     * position here.
     */
    public DeviceTimeResult(Parcel in) {
        this.u16startover_time = in.readLong();
        this.iactivation_time = in.readLong();
        this.icurrent_time = in.readLong();
        this.ilast_time = in.readLong();
        this.u16last_index = in.readInt();
    }
}
