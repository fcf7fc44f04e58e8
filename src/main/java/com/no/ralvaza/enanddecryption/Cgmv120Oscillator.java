/*
 * Parcelable wrapper around a single int named state, built the same way as the other one-field
 * holders: the setter fills it, writeToParcel emits one int and the Parcel constructor reads it
 * back.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class Cgmv120Oscillator implements Parcelable {
    /**
     * Static CREATOR that Android needs to unparcel the class; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<Cgmv120Oscillator> CREATOR = new Creator<Cgmv120Oscillator>() {
        @Override
        public Cgmv120Oscillator createFromParcel(Parcel source) {
            return new Cgmv120Oscillator(source);
        }

        @Override
        public Cgmv120Oscillator[] newArray(int size) {
            return new Cgmv120Oscillator[size];
        }
    };
    public static Creator<Cgmv120Oscillator> getCREATOR() {
        return CREATOR;
    }
    private int state ;

    public Cgmv120Oscillator() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Cgmv120Oscillator{" +
                "state=" + state +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
    }

    /**
     * Expects exactly one int at the Parcel's current read position.
     */
    public Cgmv120Oscillator(Parcel in) {
        this.state = in.readInt();
    }
}
