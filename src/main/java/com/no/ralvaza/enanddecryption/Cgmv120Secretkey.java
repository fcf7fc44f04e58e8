/*
 * Parcelable carrier for a key count and two byte arrays. It has no no-arg constructor, so in this
 * code an instance comes only from a Parcel and is then changed through setters. The Parcel layout
 * is one int followed by two length-prefixed byte arrays, written and read in the same order.
 */
package com.no.ralvaza.enanddecryption;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Cgmv120Secretkey implements Parcelable {
    public static final Creator<Cgmv120Secretkey> CREATOR = new Creator<Cgmv120Secretkey>() {
        @Override
        public Cgmv120Secretkey createFromParcel(Parcel source) {
            return new Cgmv120Secretkey(source);
        }

        @Override
        public Cgmv120Secretkey[] newArray(int size) {
            return new Cgmv120Secretkey[size];
        }
    };
    public static Creator<Cgmv120Secretkey> getCREATOR() {
        return CREATOR;
    }
    /**
     * Held separately from the arrays; nothing ties this count to whether either array is present
     * or to how long it is.
     */
    private int u8secret_key_num;
    private byte[]  p8secret_key1;
    private byte[]  p8secret_key2;

    /**
     * createByteArray returns null when writeByteArray was given null, so either key may come back
     * null.
     */
    public Cgmv120Secretkey(Parcel in) {
        this.u8secret_key_num = in.readInt();
        this.p8secret_key1 = in.createByteArray();
        this.p8secret_key2 = in.createByteArray();
    }

    /**
     * Returns the stored array itself rather than a copy, so any change the caller makes is seen
     * by this object.
     */
    public byte[] getP8secret_key1() {
        return p8secret_key1;
    }

    public byte[] getP8secret_key2() {
        return p8secret_key2;
    }

    public int getU8secret_key_num() {
        return u8secret_key_num;
    }

    public void setP8secret_key1(byte[] p8secret_key1) {
        this.p8secret_key1 = p8secret_key1;
    }

    public void setP8secret_key2(byte[] p8secret_key2) {
        this.p8secret_key2 = p8secret_key2;
    }

    public void setU8secret_key_num(int u8secret_key_num) {
        this.u8secret_key_num = u8secret_key_num;
    }

    @Override
    public String toString() {
        return "Cgmv120Secretkey{" +
                "u8secret_key_num=" + u8secret_key_num +
                ", p8secret_key1=" + Arrays.toString(p8secret_key1) +
                ", p8secret_key2=" + Arrays.toString(p8secret_key2) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.u8secret_key_num);
        dest.writeByteArray(this.p8secret_key1);
        dest.writeByteArray(this.p8secret_key2);
    }

}
