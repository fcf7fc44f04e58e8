/*
 * Counterpart of Cgmv120Secretkey that holds the two keys as Strings rather than byte arrays. It
 * can be built directly from all three values or rebuilt from a Parcel. The Parcel layout is one
 * int followed by two strings, in the order count, key1, key2.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

public class Cgmv120SecretkeyEx implements Parcelable {
    public static final Creator<Cgmv120SecretkeyEx> CREATOR = new Creator<Cgmv120SecretkeyEx>() {
        @Override
        public Cgmv120SecretkeyEx createFromParcel(Parcel source) {
            return new Cgmv120SecretkeyEx(source);
        }

        @Override
        public Cgmv120SecretkeyEx[] newArray(int size) {
            return new Cgmv120SecretkeyEx[size];
        }
    };
    public static Creator<Cgmv120SecretkeyEx> getCREATOR() {
        return CREATOR;
    }
    private int u8secret_key_num;
    private String  p8secret_key1;
    private String  p8secret_key2;

    /**
     * Stores the given values as they are, with no check on the count or on null or empty strings.
     */
    public Cgmv120SecretkeyEx(int u8secret_key_num, String p8secret_key1, String p8secret_key2) {
        this.u8secret_key_num = u8secret_key_num;
        this.p8secret_key1 = p8secret_key1;
        this.p8secret_key2 = p8secret_key2;
    }

    public String getP8secret_key1() {
        return p8secret_key1;
    }

    public String getP8secret_key2() {
        return p8secret_key2;
    }

    public int getU8secret_key_num() {
        return u8secret_key_num;
    }

    /**
     * The setters replace a field without touching the count, so keeping the count and the keys
     * consistent is up to the caller.
     */
    public void setP8secret_key1(String p8secret_key1) {
        this.p8secret_key1 = p8secret_key1;
    }

    public void setP8secret_key2(String p8secret_key2) {
        this.p8secret_key2 = p8secret_key2;
    }

    public void setU8secret_key_num(int u8secret_key_num) {
        this.u8secret_key_num = u8secret_key_num;
    }

    /**
     * Wraps each key in single quotes; a null key prints as 'null', which looks the same as the
     * literal text null.
     */
    @Override
    public String toString() {
        return "Cgmv120SecretkeyEx{" +
                "u8secret_key_num=" + u8secret_key_num +
                ", p8secret_key1='" + p8secret_key1 + '\'' +
                ", p8secret_key2='" + p8secret_key2 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.u8secret_key_num);
        dest.writeString(this.p8secret_key1);
        dest.writeString(this.p8secret_key2);
    }

    /**
     * readString returns null for a string that was written as null, so both keys may be null
     * after unparcelling.
     */
    public Cgmv120SecretkeyEx(Parcel in) {
        this.u8secret_key_num = in.readInt();
        this.p8secret_key1 = in.readString();
        this.p8secret_key2 = in.readString();
    }
}
