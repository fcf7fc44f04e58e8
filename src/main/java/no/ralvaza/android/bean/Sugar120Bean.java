/*
 * Holds one indexed record of eleven values, ten ints plus the long itime, and carries it as a
 * Parcelable. Instances come only from the Parcel constructor, which reads in writeToParcel's
 * order, and there are no setters, so a bean does not change once built. Compared with
 * LactateBean, it has glouse, trend and gwarn where LactateBean has lactate, and itime is a long
 * instead of an int, so the two parcel layouts cannot be read with each other's CREATOR.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sugar120Bean implements Parcelable, Cloneable {
    private int current;
    private int cwarn;
    private int dump;
    private int glouse;
    private int gwarn;
    private int index;
    /**
     * Unlike LactateBean's itime, this one is a long, parceled with writeLong and returned by
     * getItime as a long.
     */
    private long itime;
    private int reindex;
    private int temp;
    private int trend;
    private int twarn;

    public final int getCurrent() {
        return this.current;
    }

    public final int getCwarn() {
        return this.cwarn;
    }

    public final int getDump() {
        return this.dump;
    }

    public final int getGlouse() {
        return this.glouse;
    }

    public final int getGwarn() {
        return this.gwarn;
    }

    public final int getIndex() {
        return this.index;
    }

    public final long getItime() {
        return this.itime;
    }

    public final int getReindex() {
        return this.reindex;
    }

    public final int getTemp() {
        return this.temp;
    }

    public final int getTrend() {
        return this.trend;
    }

    public final int getTwarn() {
        return this.twarn;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Sugar120Bean{index=");
        stringBuilder.append(this.index);
        stringBuilder.append(", temp=");
        stringBuilder.append(this.temp);
        stringBuilder.append(", current=");
        stringBuilder.append(this.current);
        stringBuilder.append(", dump=");
        stringBuilder.append(this.dump);
        stringBuilder.append(", reindex=");
        stringBuilder.append(this.reindex);
        stringBuilder.append(", glouse=");
        stringBuilder.append(this.glouse);
        stringBuilder.append(", trend=");
        stringBuilder.append(this.trend);
        stringBuilder.append(", gwarn=");
        stringBuilder.append(this.gwarn);
        stringBuilder.append(", twarn=");
        stringBuilder.append(this.twarn);
        stringBuilder.append(", cwarn=");
        stringBuilder.append(this.cwarn);
        stringBuilder.append(", itime=");
        stringBuilder.append(this.itime);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Writes ten ints in the order index, temp, current, dump, reindex, glouse, trend, gwarn,
     * twarn, cwarn, then itime as a long. If a field were added to this method only, the Parcel
     * constructor would read every later value one slot early. For example, trend would receive
     * glouse's value.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.temp);
        parcel.writeInt(this.current);
        parcel.writeInt(this.dump);
        parcel.writeInt(this.reindex);
        parcel.writeInt(this.glouse);
        parcel.writeInt(this.trend);
        parcel.writeInt(this.gwarn);
        parcel.writeInt(this.twarn);
        parcel.writeInt(this.cwarn);
        parcel.writeLong(this.itime);
    }

    /**
     * Mirrors writeToParcel exactly: ten readInt calls, then readLong for itime.
     */
    public Sugar120Bean(Parcel parcel) {
        this.index = parcel.readInt();
        this.temp = parcel.readInt();
        this.current = parcel.readInt();
        this.dump = parcel.readInt();
        this.reindex = parcel.readInt();
        this.glouse = parcel.readInt();
        this.trend = parcel.readInt();
        this.gwarn = parcel.readInt();
        this.twarn = parcel.readInt();
        this.cwarn = parcel.readInt();
        this.itime = parcel.readLong();
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild Sugar120Bean instances.
     * newArray returns an array of nulls.
     */
    public static final Creator<Sugar120Bean> CREATOR = new Creator<Sugar120Bean>() {
        public Sugar120Bean createFromParcel(Parcel parcel) {
            return new Sugar120Bean(parcel);
        }

        public Sugar120Bean[] newArray(int size) {
            return new Sugar120Bean[size];
        }
    };
}
