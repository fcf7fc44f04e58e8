/*
 * Describes a scanned device by name, with a count and custerID, and moves it between components
 * as a Parcelable. Instances come from the three-argument constructor or from a Parcel. There are
 * no setters, and deviceName has no getter, so the name can be seen only through toString or by
 * parceling.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanBean implements Parcelable, Cloneable {
    private int count;
    private int custerID;
    private String deviceName;

    /**
     * Stores the arguments unchecked. A null deviceName is kept and is parceled as a null string.
     */
    public ScanBean(String deviceName, int count, int custerID) {
        this.deviceName = deviceName;
        this.count = count;
        this.custerID = custerID;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getCusterID() {
        return this.custerID;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ScanBean{deviceName='");
        stringBuilder.append(this.deviceName);
        stringBuilder.append('\'');
        stringBuilder.append(", count=");
        stringBuilder.append(this.count);
        stringBuilder.append(", custerID=");
        stringBuilder.append(this.custerID);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Writes one string followed by two ints. The Parcel constructor must read the string first,
     * or count and custerID would be read from the wrong bytes.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.deviceName);
        parcel.writeInt(this.count);
        parcel.writeInt(this.custerID);
    }

    public ScanBean(Parcel parcel) {
        this.deviceName = parcel.readString();
        this.count = parcel.readInt();
        this.custerID = parcel.readInt();
    }

    public static final Creator<ScanBean> CREATOR = new Creator<ScanBean>() {
        public ScanBean createFromParcel(Parcel parcel) {
            return new ScanBean(parcel);
        }

        public ScanBean[] newArray(int size) {
            return new ScanBean[size];
        }
    };
}
