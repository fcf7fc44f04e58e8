/*
 * Holds one sensor reading made of sequence and cycle numbers, a glucose value, a trend, three
 * alarm values, a creation time and a flag. It is carried between Android components by writing
 * its fields to a Parcel in a fixed order, which the Parcel constructor reads back in that same
 * order. A public static instance acts as a template: getGjCGMRecord hands out copies of it, while
 * getmGjCGMRecord and setmGjCGMRecord expose or replace the shared object itself. Every field is a
 * primitive, so a copy shares no state with the template.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMRecordExV120 implements Parcelable, Cloneable {

    /**
     * Public and mutable, so any caller can change the values that later getGjCGMRecord copies
     * start from.
     */
    public static CGMRecordExV120 mGjCGMRecord = new CGMRecordExV120();

    public static CGMRecordExV120 getGjCGMRecord() {
        try {
            // Object.clone is reachable here because the call is inside the class, and it succeeds
            // because the class implements Cloneable. If setmGjCGMRecord(null) was called first,
            // this line throws NullPointerException, which the catch below does not handle.
            return (CGMRecordExV120) mGjCGMRecord.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when clone throws, so callers must handle a null result.
        return null;
    }

    public static CGMRecordExV120 getmGjCGMRecord() {
        // Returns the shared object, not a copy, so edits made through it change every later
        // getGjCGMRecord result.
        return mGjCGMRecord;
    }

    public static void setmGjCGMRecord(CGMRecordExV120 mGjCGMRecord) {
        CGMRecordExV120.mGjCGMRecord = mGjCGMRecord;
    }

    //序列号
    private int index;
    //循环号
    private int reindex;
    //葡萄糖值
    private int glouse;
    //趋势值
    private int trend;
    //葡萄糖过高过低警报值
    private int gwarn;
    //温度报警阈值
    private int twarn;
    //电池电量低报警
    private int cwarn;
    //生成时间
    private long itime;
    //标志位
    private int flag;

    public CGMRecordExV120() {
    }

    public int getCwarn() {
        return cwarn;
    }

    public int getFlag() {
        return flag;
    }

    public int getGlouse() {
        return glouse;
    }

    public int getGwarn() {
        return gwarn;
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

    public int getTrend() {
        return trend;
    }

    public int getTwarn() {
        return twarn;
    }

    public void setCwarn(int cwarn) {
        this.cwarn = cwarn;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGlouse(int glouse) {
        this.glouse = glouse;
    }

    public void setGwarn(int gwarn) {
        this.gwarn = gwarn;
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

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public void setTwarn(int twarn) {
        this.twarn = twarn;
    }

    @Override
    public String toString() {
        return "CGMRecordExV120{" +
                "index=" + index +
                ", reindex=" + reindex +
                ", glouse=" + glouse +
                ", trend=" + trend +
                ", gwarn=" + gwarn +
                ", twarn=" + twarn +
                ", cwarn=" + cwarn +
                ", itime=" + itime +
                ", flag=" + flag +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried, which matches a body made only of ints and
        // one long.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are the wire layout: eight ints and one long, with itime written between
        // cwarn and flag. The Parcel constructor must read in exactly this order, or each value
        // after the first mismatch lands in the wrong field.
        dest.writeInt(this.index);
        dest.writeInt(this.reindex);
        dest.writeInt(this.glouse);
        dest.writeInt(this.trend);
        dest.writeInt(this.gwarn);
        dest.writeInt(this.twarn);
        dest.writeInt(this.cwarn);
        dest.writeLong(this.itime);
        dest.writeInt(this.flag);
    }


    /**
     * Mirrors writeToParcel step for step. A new field must be added at the same position in both
     * methods.
     */
    public CGMRecordExV120(Parcel in) {
        this.index = in.readInt();
        this.reindex = in.readInt();
        this.glouse = in.readInt();
        this.trend = in.readInt();
        this.gwarn = in.readInt();
        this.twarn = in.readInt();
        this.cwarn = in.readInt();
        this.itime = in.readLong();
        this.flag = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR when it rebuilds instances
     * from a Parcel.
     */
    public static final Creator<CGMRecordExV120> CREATOR = new Creator<CGMRecordExV120>() {
        @Override
        public CGMRecordExV120 createFromParcel(Parcel source) {
            return new CGMRecordExV120(source);
        }

        @Override
        public CGMRecordExV120[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the receiving side to fill.
            return new CGMRecordExV120[size];
        }
    };

}
