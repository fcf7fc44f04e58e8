/*
 * Parcelable holder for one int, u8activation, that makes a round trip through an Android Parcel
 * as a single writeInt/readInt pair. CREATOR rebuilds it from a Parcel, while the no-arg
 * constructor plus the setter fill it directly.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivationResult implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name to unparcel the class;
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<ActivationResult> CREATOR = new Creator<ActivationResult>() {
        @Override
        public ActivationResult createFromParcel(Parcel source) {
            return new ActivationResult(source);
        }

        @Override
        public ActivationResult[] newArray(int size) {
            return new ActivationResult[size];
        }
    };
    public static Creator<ActivationResult> getCREATOR() {
        return CREATOR;
    }
    private int u8activation ;

    public ActivationResult() {
    }

    public int getU8activation() {
        return u8activation;
    }

    public void setU8activation(int u8activation) {
        this.u8activation = u8activation;
    }

    @Override
    public String toString() {
        return "ActivationResult{" +
                "u8activation=" + u8activation +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.u8activation);
    }

    /**
     * Reads the one int that writeToParcel wrote; adding a field means changing both methods at
     * the same position.
     */
    public ActivationResult(Parcel in) {
        this.u8activation = in.readInt();
    }
}
