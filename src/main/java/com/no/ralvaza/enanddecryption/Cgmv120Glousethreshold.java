/*
 * Parcelable pair of int bounds, upper and lower, that is built empty and filled by setters or
 * rebuilt from a Parcel through CREATOR.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class Cgmv120Glousethreshold implements Parcelable {
    public static final Creator<Cgmv120Glousethreshold> CREATOR = new Creator<Cgmv120Glousethreshold>() {
        @Override
        public Cgmv120Glousethreshold createFromParcel(Parcel source) {
            return new Cgmv120Glousethreshold(source);
        }

        @Override
        public Cgmv120Glousethreshold[] newArray(int size) {
            return new Cgmv120Glousethreshold[size];
        }
    };
    public static Creator<Cgmv120Glousethreshold> getCREATOR() {
        return CREATOR;
    }

    /**
     * The declaration order of these fields does not decide the Parcel layout; writeToParcel does,
     * and it writes upper before lower.
     */
    private int upper;
    private int lower;

    public Cgmv120Glousethreshold() {
    }

    public int getLower() {
        return lower;
    }

    public int getUpper() {
        return upper;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public void setUpper(int upper) {
        this.upper = upper;
    }

    @Override
    public String toString() {
        return "Cgmv120Glousethreshold{" +
                "upper=" + upper +
                ", lower=" + lower +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes upper and then lower as two ints; the Parcel constructor reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.upper);
        dest.writeInt(this.lower);
    }

    /**
     * Nothing here checks that lower is at most upper; whatever ints were parcelled are restored
     * unchanged.
     */
    public Cgmv120Glousethreshold(Parcel in) {
        this.upper = in.readInt();
        this.lower = in.readInt();
    }
}
