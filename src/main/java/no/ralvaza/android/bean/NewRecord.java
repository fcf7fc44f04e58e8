/*
 * Gathers one record's fields through setters and moves the record between components as a
 * Parcelable. There are no getters, so the values can be read back only through toString or by
 * parceling. A single static instance, mNewRecord, serves as a shared template: cloneNewRecord
 * returns a field-by-field copy of it, and later setter calls on the template do not reach copies
 * already taken. writeToParcel and the Parcel constructor must keep the same sequence of two
 * strings, fourteen ints and one long.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewRecord implements Parcelable, Cloneable {
    private String bt;
    private int dc1;
    private int dc2;
    private int dc3;
    private int dcW;
    private int idx;
    private String mac;
    private int power;
    private int ridx;
    private int state;
    private int temp;
    private int tempW;
    /**
     * This is the only 64-bit field, so it is parceled with writeLong and readLong. Writing it as
     * an int on one side only would shift every field read after it.
     */
    private long time;
    private int trend;
    private int type;
    private int val;
    private int valW;
    /**
     * This field is public, static and mutable, so every caller shares one object. Whatever was
     * last set on it is what the next cloneNewRecord call copies.
     */
    public static NewRecord mNewRecord = new NewRecord();

    public NewRecord() {
    }

    /**
     * This setter and the others below only assign their argument, with no range or null checks. A
     * null mac or bt is stored as is and parcels as a null string.
     */
    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setDc3(int dc3) {
        this.dc3 = dc3;
    }

    public final void setDcW(int dcW) {
        this.dcW = dcW;
    }

    public final void setIdx(int idx) {
        this.idx = idx;
    }

    public final void setPower(int power) {
        this.power = power;
    }

    public final void setRidx(int ridx) {
        this.ridx = ridx;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setTemp(int temp) {
        this.temp = temp;
    }

    public final void setTempW(int tempW) {
        this.tempW = tempW;
    }

    public final void setTrend(int trend) {
        this.trend = trend;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setVal(int val) {
        this.val = val;
    }

    public final void setValW(int valW) {
        this.valW = valW;
    }

    public final void setDc2(int dc2) {
        this.dc2 = dc2;
    }

    public final void setBt(String bt) {
        this.bt = bt;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setDc1(int dc1) {
        this.dc1 = dc1;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Fields appear in parcel order. The two strings are wrapped in single quotes, and a null
     * string prints as 'null'.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NewRecord{bt='");
        stringBuilder.append(this.bt);
        stringBuilder.append('\'');
        stringBuilder.append(", idx=");
        stringBuilder.append(this.idx);
        stringBuilder.append(", mac='");
        stringBuilder.append(this.mac);
        stringBuilder.append('\'');
        stringBuilder.append(", state=");
        stringBuilder.append(this.state);
        stringBuilder.append(", time=");
        stringBuilder.append(this.time);
        stringBuilder.append(", temp=");
        stringBuilder.append(this.temp);
        stringBuilder.append(", power=");
        stringBuilder.append(this.power);
        stringBuilder.append(", dc1=");
        stringBuilder.append(this.dc1);
        stringBuilder.append(", dc2=");
        stringBuilder.append(this.dc2);
        stringBuilder.append(", dc3=");
        stringBuilder.append(this.dc3);
        stringBuilder.append(", val=");
        stringBuilder.append(this.val);
        stringBuilder.append(", valW=");
        stringBuilder.append(this.valW);
        stringBuilder.append(", dcW=");
        stringBuilder.append(this.dcW);
        stringBuilder.append(", tempW=");
        stringBuilder.append(this.tempW);
        stringBuilder.append(", trend=");
        stringBuilder.append(this.trend);
        stringBuilder.append(", ridx=");
        stringBuilder.append(this.ridx);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * The order is bt, idx, mac, state, time, then the twelve remaining ints ending with type. The
     * two strings are interleaved with ints and time sits in the middle, so any insertion must be
     * mirrored at the same position in the Parcel constructor.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.bt);
        parcel.writeInt(this.idx);
        parcel.writeString(this.mac);
        parcel.writeInt(this.state);
        parcel.writeLong(this.time);
        parcel.writeInt(this.temp);
        parcel.writeInt(this.power);
        parcel.writeInt(this.dc1);
        parcel.writeInt(this.dc2);
        parcel.writeInt(this.dc3);
        parcel.writeInt(this.val);
        parcel.writeInt(this.valW);
        parcel.writeInt(this.dcW);
        parcel.writeInt(this.tempW);
        parcel.writeInt(this.trend);
        parcel.writeInt(this.ridx);
        parcel.writeInt(this.type);
    }

    /**
     * Reads back in exactly writeToParcel's order. readString returns null where a null string was
     * written.
     */
    public NewRecord(Parcel parcel) {
        this.bt = parcel.readString();
        this.idx = parcel.readInt();
        this.mac = parcel.readString();
        this.state = parcel.readInt();
        this.time = parcel.readLong();
        this.temp = parcel.readInt();
        this.power = parcel.readInt();
        this.dc1 = parcel.readInt();
        this.dc2 = parcel.readInt();
        this.dc3 = parcel.readInt();
        this.val = parcel.readInt();
        this.valW = parcel.readInt();
        this.dcW = parcel.readInt();
        this.tempW = parcel.readInt();
        this.trend = parcel.readInt();
        this.ridx = parcel.readInt();
        this.type = parcel.readInt();
    }

    /**
     * The framework rebuilds NewRecord instances through this CREATOR. newArray returns an array
     * of nulls.
     */
    public static final Creator<NewRecord> CREATOR = new Creator<NewRecord>() {
        public NewRecord createFromParcel(Parcel parcel) {
            return new NewRecord(parcel);
        }

        public NewRecord[] newArray(int size) {
            return new NewRecord[size];
        }
    };

    /**
     * Object.clone makes a shallow copy: the ints and the long are duplicated, and the copy shares
     * the same immutable String objects for bt and mac. If CloneNotSupportedException is thrown,
     * the stack trace is printed and the method returns null.
     */
    public static NewRecord cloneNewRecord() {
        try {
            return (NewRecord) mNewRecord.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
