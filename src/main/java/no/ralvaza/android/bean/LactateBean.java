/*
 * Holds one indexed set of nine int values and carries it between Android components as a
 * Parcelable. An instance gets real values only through the Parcel constructor, which reads the
 * nine ints in the same order that writeToParcel writes them. The no-argument constructor leaves
 * every field at zero. toString prints the fields in that same order for logging.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LactateBean implements Parcelable, Cloneable {
    /**
     * None of the nine fields has a setter, so once built, an instance changes only if it is
     * rebuilt from a Parcel.
     */
    private int index;
    private int temp;
    private int current;
    private int dump;
    private int reindex;
    private int lactate;
    private int twarn;
    private int cwarn;
    private int itime;

    /**
     * Every field stays 0, and nothing in this class assigns them later, so such an instance
     * parcels as nine zeros.
     */
    public LactateBean() {
    }

    public final int getCurrent() {
        return this.current;
    }

    public final int getCwarn() {
        return this.cwarn;
    }

    public final int getDump() {
        return this.dump;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getItime() {
        return this.itime;
    }

    public final int getLactate() {
        return this.lactate;
    }

    public final int getReindex() {
        return this.reindex;
    }

    public final int getTemp() {
        return this.temp;
    }

    public final int getTwarn() {
        return this.twarn;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LactateBean{index=");
        stringBuilder.append(this.index);
        stringBuilder.append(", temp=");
        stringBuilder.append(this.temp);
        stringBuilder.append(", current=");
        stringBuilder.append(this.current);
        stringBuilder.append(", dump=");
        stringBuilder.append(this.dump);
        stringBuilder.append(", reindex=");
        stringBuilder.append(this.reindex);
        stringBuilder.append(", lactate=");
        stringBuilder.append(this.lactate);
        stringBuilder.append(", twarn=");
        stringBuilder.append(this.twarn);
        stringBuilder.append(", cwarn=");
        stringBuilder.append(this.cwarn);
        stringBuilder.append(", itime=");
        stringBuilder.append(this.itime);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * The order is index, temp, current, dump, reindex, lactate, twarn, cwarn, itime, and the
     * Parcel constructor must read it the same way. A Parcel stores no field names, so swapping
     * two writes would silently swap the two values on the other side. The flags argument is not
     * used.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.temp);
        parcel.writeInt(this.current);
        parcel.writeInt(this.dump);
        parcel.writeInt(this.reindex);
        parcel.writeInt(this.lactate);
        parcel.writeInt(this.twarn);
        parcel.writeInt(this.cwarn);
        parcel.writeInt(this.itime);
    }

    /**
     * Reads the nine ints in writeToParcel's order. CREATOR.createFromParcel calls this
     * constructor.
     */
    public LactateBean(Parcel parcel) {
        this.index = parcel.readInt();
        this.temp = parcel.readInt();
        this.current = parcel.readInt();
        this.dump = parcel.readInt();
        this.reindex = parcel.readInt();
        this.lactate = parcel.readInt();
        this.twarn = parcel.readInt();
        this.cwarn = parcel.readInt();
        this.itime = parcel.readInt();
    }

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild instances.
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<LactateBean> CREATOR = new Creator<LactateBean>() {
        public LactateBean createFromParcel(Parcel parcel) {
            return new LactateBean(parcel);
        }

        public LactateBean[] newArray(int size) {
            return new LactateBean[size];
        }
    };
}
