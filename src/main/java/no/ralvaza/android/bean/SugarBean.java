/*
 * Holds one indexed record with temp, current, dump, status, leftsend and a long nexttime,
 * parceled as six ints followed by a long. It matches Sugar3Bean without current2 and current3, so
 * reading one's parcel with the other's CREATOR misplaces values. The fields are public and can be
 * set directly. The Parcel constructor is the only constructor, and SugarBeanSuper rebuilds its
 * list elements through CREATOR.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SugarBean implements Parcelable, Cloneable {
    /**
     * These fields are public, so a direct write is what the getters return and what writeToParcel
     * sends.
     */
    public int current;
    public int dump;
    public int index;
    public int leftsend;
    public long nexttime;
    public int status;
    public int temp;

    public final int getCurrent() {
        return this.current;
    }

    public final int getDump() {
        return this.dump;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLeftsend() {
        return this.leftsend;
    }

    public final long getNexttime() {
        return this.nexttime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getTemp() {
        return this.temp;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SugarBean{index=");
        stringBuilder.append(this.index);
        stringBuilder.append(", temp=");
        stringBuilder.append(this.temp);
        stringBuilder.append(", current=");
        stringBuilder.append(this.current);
        stringBuilder.append(", dump=");
        stringBuilder.append(this.dump);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", leftsend=");
        stringBuilder.append(this.leftsend);
        stringBuilder.append(", nexttime=");
        stringBuilder.append(this.nexttime);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Writes six ints in the order index, temp, current, dump, status, leftsend, then nexttime as
     * a long. The Parcel constructor must follow the same sequence, because a Parcel holds only
     * raw values.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.temp);
        parcel.writeInt(this.current);
        parcel.writeInt(this.dump);
        parcel.writeInt(this.status);
        parcel.writeInt(this.leftsend);
        parcel.writeLong(this.nexttime);
    }

    /**
     * Reads in writeToParcel's order, ending with readLong for nexttime.
     */
    public SugarBean(Parcel parcel) {
        this.index = parcel.readInt();
        this.temp = parcel.readInt();
        this.current = parcel.readInt();
        this.dump = parcel.readInt();
        this.status = parcel.readInt();
        this.leftsend = parcel.readInt();
        this.nexttime = parcel.readLong();
    }

    /**
     * SugarBeanSuper passes this CREATOR to createTypedArrayList to rebuild each list element.
     * newArray returns an array of nulls.
     */
    public static final Creator<SugarBean> CREATOR = new Creator<SugarBean>() {
        public SugarBean createFromParcel(Parcel parcel) {
            return new SugarBean(parcel);
        }

        public SugarBean[] newArray(int size) {
            return new SugarBean[size];
        }
    };
}
