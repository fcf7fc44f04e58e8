/*
 * Holds one record of twelve numeric fields (eleven ints and one long) and passes it between
 * Android components as a Parcelable. A static shared instance serves as a mutable template:
 * callers fill it through setters or replace it, and getGjCGMRecord hands out copies of it.
 * writeToParcel and the Parcel constructor use the same fixed field order, and that order is the
 * only contract between the two ends.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMRecordV120 implements Parcelable, Cloneable {
    private int index;
    private int temp;
    private int current;
    private int dump;
    private int reindex;
    private int glouse;
    private int trend;
    private int gwarn;
    private int twarn;
    private int cwarn;
    private long itime;
    private int flag;

    public CGMRecordV120() {
    }

    public static Creator<CGMRecordV120> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns a copy made by Object.clone, which works because the class implements Cloneable.
     * Every field is a primitive, so the copy is fully independent: later setter calls on the
     * shared instance do not change copies already handed out. The null return is reached only if
     * clone throws; if the shared field has been set to null, the clone call throws
     * NullPointerException instead.
     */
    public static CGMRecordV120 getGjCGMRecord() {
        try {
            return (CGMRecordV120) mGjCGMRecord.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getGjCGMRecord, returns the shared instance itself, so a setter called on the result
     * changes what every later copy contains.
     */
    public static CGMRecordV120 getmGjCGMRecord() {
        return mGjCGMRecord;
    }

    /**
     * Copies taken afterwards come from the new object, while copies taken earlier are unaffected.
     */
    public static void setmGjCGMRecord(CGMRecordV120 mGjCGMRecord) {
        CGMRecordV120.mGjCGMRecord = mGjCGMRecord;
    }

    /**
     * Starts with every field zero; it is public and non-final, so it can also be reassigned
     * directly.
     */
    public static CGMRecordV120 mGjCGMRecord = new CGMRecordV120();

    public int getCurrent() {
        return current;
    }

    public int getCwarn() {
        return cwarn;
    }

    public int getDump() {
        return dump;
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

    public int getTemp() {
        return temp;
    }

    public int getTrend() {
        return trend;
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

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public void setTwarn(int twarn) {
        this.twarn = twarn;
    }

    @Override
    public String toString() {
        return "CGMRecordV120{" +
                "index=" + index +
                ", temp=" + temp +
                ", current=" + current +
                ", dump=" + dump +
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
        return 0;
    }

    /**
     * Writes ten ints, then the long itime, then flag. A Parcel holds no field names, so the
     * Parcel constructor must read in exactly this order and with the same types, or every later
     * value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.current);
        dest.writeInt(this.dump);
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
     * Reading itime with readInt instead of readLong, or reordering any line, would misalign all
     * the fields that follow it.
     */
    public CGMRecordV120(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.current = in.readInt();
        this.dump = in.readInt();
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
     * Android looks up this static field by name to rebuild instances and typed arrays when
     * unparcelling.
     */
    public static final Creator<CGMRecordV120> CREATOR = new Creator<CGMRecordV120>() {
        @Override
        public CGMRecordV120 createFromParcel(Parcel source) {
            return new CGMRecordV120(source);
        }

        @Override
        public CGMRecordV120[] newArray(int size) {
            return new CGMRecordV120[size];
        }
    };
}
