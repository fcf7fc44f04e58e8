/*
 * Parcelable record of three public ints (command, result and errorCode) that callers may set
 * directly. writeToParcel and the Parcel constructor move them in that fixed order, and the final
 * overrides stop subclasses from replacing toString, describeContents or writeToParcel.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class CMDResult implements Parcelable {
    public int command;
    public int result;
    public int errorCode;

    public static final Creator<CMDResult> CREATOR = new Creator<CMDResult>() {
        @Override
        public CMDResult createFromParcel(Parcel source) {
            return new CMDResult(source);
        }

        @Override
        public CMDResult[] newArray(int size) {
            return new CMDResult[size];
        }
    };

    public CMDResult() {
    }

    @Override
    public final String toString() {
        return "CMDResult{" +
                "CMD=" + command +
                ", result=" + result +
                ", errorCode=" + errorCode +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.command);
        dest.writeInt(this.result);
        dest.writeInt(this.errorCode);
    }

    /**
     * Reads command, result and errorCode in exactly the order they were written; reordering
     * either side would swap values without any error.
     */
    public CMDResult(Parcel in) {
        this.command = in.readInt();
        this.result = in.readInt();
        this.errorCode = in.readInt();
    }
}
