/*
 * Holds one record of thirteen numeric values that can only be filled from a Parcel: there is no
 * no-argument constructor and no setter, so after construction the values can only be read,
 * through the getters. The Parcel layout is twelve ints, with the long itime in eighth place
 * between reindex and glouse.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Data3EBeanBase implements Parcelable, Cloneable {
    private int index;
    private int temp;
    private int cur1;
    private int cur2;
    private int cur3;
    private int dump;
    private int reindex;
    private long itime;
    private int glouse;
    private int trend;
    private int gwarn;
    private int twarn;
    private int cwarn;

    public int getCur1() {
        return cur1;
    }

    public int getCur2() {
        return cur2;
    }

    public int getCur3() {
        return cur3;
    }

    public int getCwarn() {
        return cwarn;
    }

    public int getDump() {
        return dump;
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

    @Override
    public String toString() {
        return "Data3EBeanBase{" +
                "index=" + index +
                ", temp=" + temp +
                ", cur1=" + cur1 +
                ", cur2=" + cur2 +
                ", cur3=" + cur3 +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", itime=" + itime +
                ", glouse=" + glouse +
                ", trend=" + trend +
                ", gwarn=" + gwarn +
                ", twarn=" + twarn +
                ", cwarn=" + cwarn +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Because itime sits in the middle, unlike in
     * CGMRecordV120, a Parcel written by one of these classes cannot be read by the other, even
     * though many field names match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.cur1);
        dest.writeInt(this.cur2);
        dest.writeInt(this.cur3);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        dest.writeLong(this.itime);
        dest.writeInt(this.glouse);
        dest.writeInt(this.trend);
        dest.writeInt(this.gwarn);
        dest.writeInt(this.twarn);
        dest.writeInt(this.cwarn);
    }

    /**
     * Must read exactly what writeToParcel writes: one readInt per int field, and readLong for
     * itime in the eighth position. Any drift shifts every later value.
     */
    public Data3EBeanBase(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.cur1 = in.readInt();
        this.cur2 = in.readInt();
        this.cur3 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.itime = in.readLong();
        this.glouse = in.readInt();
        this.trend = in.readInt();
        this.gwarn = in.readInt();
        this.twarn = in.readInt();
        this.cwarn = in.readInt();
    }

    /**
     * Data3EBean passes this to createTypedArrayList to build each element of its list.
     */
    public static final Creator<Data3EBeanBase> CREATOR = new Creator<Data3EBeanBase>() {
        @Override
        public Data3EBeanBase createFromParcel(Parcel source) {
            return new Data3EBeanBase(source);
        }

        @Override
        public Data3EBeanBase[] newArray(int size) {
            return new Data3EBeanBase[size];
        }
    };
}
