/*
 * Holds one indexed record with temp, three current values, dump, status, leftsend and a long
 * nexttime, parceled as eight ints followed by a long. Its fields are public and can be assigned
 * directly, even though only getters are declared. The Parcel constructor is the only constructor.
 * Sugar3BeanSuper rebuilds lists of these through this class's CREATOR.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sugar3Bean implements Parcelable, Cloneable {
    /**
     * Because these fields are public, a direct assignment takes effect at once in the getters,
     * toString and writeToParcel, with no check on the value.
     */
    public int current;
    public int current2;
    public int current3;
    public int dump;
    public int index;
    public int leftsend;
    public long nexttime;
    public int status;
    public int temp;

    public final int getCurrent() {
        return this.current;
    }

    public final int getCurrent2() {
        return this.current2;
    }

    public final int getCurrent3() {
        return this.current3;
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
        stringBuilder.append("Sugar3Bean{index=");
        stringBuilder.append(this.index);
        stringBuilder.append(", temp=");
        stringBuilder.append(this.temp);
        stringBuilder.append(", current=");
        stringBuilder.append(this.current);
        stringBuilder.append(", current2=");
        stringBuilder.append(this.current2);
        stringBuilder.append(", current3=");
        stringBuilder.append(this.current3);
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
     * The order is index, temp, current, current2, current3, dump, status, leftsend, then nexttime
     * as a long. SugarBean uses the same order without current2 and current3, so the two layouts
     * differ by two ints.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.temp);
        parcel.writeInt(this.current);
        parcel.writeInt(this.current2);
        parcel.writeInt(this.current3);
        parcel.writeInt(this.dump);
        parcel.writeInt(this.status);
        parcel.writeInt(this.leftsend);
        parcel.writeLong(this.nexttime);
    }

    /**
     * Reads in writeToParcel's order. Sugar3BeanSuper reaches this constructor once per list
     * element through CREATOR.
     */
    public Sugar3Bean(Parcel parcel) {
        this.index = parcel.readInt();
        this.temp = parcel.readInt();
        this.current = parcel.readInt();
        this.current2 = parcel.readInt();
        this.current3 = parcel.readInt();
        this.dump = parcel.readInt();
        this.status = parcel.readInt();
        this.leftsend = parcel.readInt();
        this.nexttime = parcel.readLong();
    }

    /**
     * Sugar3BeanSuper passes this CREATOR to createTypedArrayList, so every element of its list is
     * built here. newArray returns an array of nulls.
     */
    public static final Creator<Sugar3Bean> CREATOR = new Creator<Sugar3Bean>() {
        public Sugar3Bean createFromParcel(Parcel parcel) {
            return new Sugar3Bean(parcel);
        }

        public Sugar3Bean[] newArray(int size) {
            return new Sugar3Bean[size];
        }
    };
}
