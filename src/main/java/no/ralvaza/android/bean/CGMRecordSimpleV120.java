/*
 * Holds one raw sensor sample with sequence and cycle numbers, temperature, a current, a dump
 * value, two alarm values and a time. It carries the sample across Android components by writing
 * the fields to a Parcel in declaration order and reading them back in that order. A public static
 * instance is the template: getGjCGMRecord returns a copy of it, while getmGjCGMRecord and
 * setmGjCGMRecord expose or replace the shared object. All fields are primitives, so copies share
 * no state.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMRecordSimpleV120 implements Parcelable, Cloneable {
    /**
     * Public and mutable. Its values are what each getGjCGMRecord copy starts from.
     */
    public static CGMRecordSimpleV120 mGjCGMRecord = new CGMRecordSimpleV120();

    public static CGMRecordSimpleV120 getGjCGMRecord() {
        try {
            // Cloning succeeds because the class implements Cloneable. A template set to null
            // throws NullPointerException here, which the catch does not handle.
            return (CGMRecordSimpleV120) mGjCGMRecord.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when clone throws, so callers must allow for null.
        return null;
    }

    public static CGMRecordSimpleV120 getmGjCGMRecord() {
        // Returns the shared template itself, so edits through it change later copies.
        return mGjCGMRecord;
    }

    public static void setmGjCGMRecord(CGMRecordSimpleV120 mGjCGMRecord) {
        CGMRecordSimpleV120.mGjCGMRecord = mGjCGMRecord;
    }

    //序列号
    private int index;
    //温度
    private int temp;
    //电流
    private int current;
    private int dump;
    //循环号
    private int reindex;
    //温度报警阈值
    private int twarn;
    //电池电量低报警
    private int cwarn;
    //生成时间
    private long itime;

    public int getCurrent() {
        return current;
    }

    public int getCwarn() {
        return cwarn;
    }

    public int getDump() {
        return dump;
    }

    public int getIndex() {
        return index;
    }

    public long getItime() {
        return itime;
    }

    public int getReindex() {
        return reindex;
    }

    public int getTemp() {
        return temp;
    }

    public int getTwarn() {
        return twarn;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCwarn(int cwarn) {
        this.cwarn = cwarn;
    }

    public void setDump(int dump) {
        this.dump = dump;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public void setReindex(int reindex) {
        this.reindex = reindex;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTwarn(int twarn) {
        this.twarn = twarn;
    }

    @Override
    public String toString() {
        return "CGMRecordSimpleV120{" +
                "index=" + index +
                ", temp=" + temp +
                ", current=" + current +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", twarn=" + twarn +
                ", cwarn=" + cwarn +
                ", itime=" + itime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout is seven ints then one long, in the same order the Parcel constructor
        // reads them. Reordering either side shifts values into the wrong fields.
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.current);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        dest.writeInt(this.twarn);
        dest.writeInt(this.cwarn);
        dest.writeLong(this.itime);
    }

    /**
     * Returns the same object as the CREATOR field, which Android itself reads by name.
     */
    public static Parcelable.Creator<CGMRecordSimpleV120> getCREATOR() {
        return CREATOR;
    }

    public CGMRecordSimpleV120() {
    }

    /**
     * Must mirror writeToParcel. itime is read last, with readLong to match writeLong.
     */
    public CGMRecordSimpleV120(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.current = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.twarn = in.readInt();
        this.cwarn = in.readInt();
        this.itime = in.readLong();
    }

    public static final Parcelable.Creator<CGMRecordSimpleV120> CREATOR = new Parcelable.Creator<CGMRecordSimpleV120>() {
        @Override
        public CGMRecordSimpleV120 createFromParcel(Parcel source) {
            return new CGMRecordSimpleV120(source);
        }

        @Override
        public CGMRecordSimpleV120[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new CGMRecordSimpleV120[size];
        }
    };
}
