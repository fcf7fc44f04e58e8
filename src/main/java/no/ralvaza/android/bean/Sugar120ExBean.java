/*
 * Holds a reduced form of Sugar120Bean's record. It keeps index, reindex, glouse, trend, gwarn,
 * twarn, cwarn and a long itime, but not temp, current or dump. Instances come only from a Parcel,
 * there are no setters, and writeToParcel and the Parcel constructor agree on seven ints followed
 * by one long.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sugar120ExBean implements Parcelable, Cloneable {
    private int cwarn;
    private int glouse;
    private int gwarn;
    private int index;
    private long itime;
    private int reindex;
    private int trend;
    private int twarn;

    public final int getCwarn() {
        return this.cwarn;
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

    public final int getTrend() {
        return this.trend;
    }

    public final int getTwarn() {
        return this.twarn;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Sugar120ExBean{index=");
        stringBuilder.append(this.index);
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
     * The order is index, reindex, glouse, trend, gwarn, twarn, cwarn, then itime as a long. It
     * matches Sugar120Bean with temp, current and dump removed, so a Sugar120Bean parcel read
     * through this class would put temp into reindex.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.reindex);
        parcel.writeInt(this.glouse);
        parcel.writeInt(this.trend);
        parcel.writeInt(this.gwarn);
        parcel.writeInt(this.twarn);
        parcel.writeInt(this.cwarn);
        parcel.writeLong(this.itime);
    }

    /**
     * Reads in the same order as writeToParcel, with readLong last for itime.
     */
    public Sugar120ExBean(Parcel parcel) {
        this.index = parcel.readInt();
        this.reindex = parcel.readInt();
        this.glouse = parcel.readInt();
        this.trend = parcel.readInt();
        this.gwarn = parcel.readInt();
        this.twarn = parcel.readInt();
        this.cwarn = parcel.readInt();
        this.itime = parcel.readLong();
    }

    /**
     * The framework rebuilds Sugar120ExBean instances through this field. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<Sugar120ExBean> CREATOR = new Creator<Sugar120ExBean>() {
        public Sugar120ExBean createFromParcel(Parcel parcel) {
            return new Sugar120ExBean(parcel);
        }

        public Sugar120ExBean[] newArray(int size) {
            return new Sugar120ExBean[size];
        }
    };
}
