/*
 * Parcelable holder for the single int u16sens, filled by the setter or read from a Parcel. The
 * value is parcelled as a full int, and no range check is made when it is set or read.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class Cgmv120Sens implements Parcelable {
    public static final Creator<Cgmv120Sens> CREATOR = new Creator<Cgmv120Sens>() {
        @Override
        public Cgmv120Sens createFromParcel(Parcel source) {
            return new Cgmv120Sens(source);
        }

        @Override
        public Cgmv120Sens[] newArray(int size) {
            return new Cgmv120Sens[size];
        }
    };
    public static Creator<Cgmv120Sens> getCREATOR() {
        return CREATOR;
    }

    /**
     * Stays 0 until setU16sens or the Parcel constructor assigns it.
     */
    private int u16sens;


    public Cgmv120Sens() {

    }

    public int getU16sens() {
        return u16sens;
    }

    public void setU16sens(int u16sens) {
        this.u16sens = u16sens;
    }

    @Override
    public String toString() {
        return "Cgmv120Sens{" +
                "u16sens=" + u16sens +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.u16sens);
    }

    /**
     * Reads the single int that writeToParcel wrote.
     */
    public Cgmv120Sens(Parcel in) {
        this.u16sens = in.readInt();
    }
}
