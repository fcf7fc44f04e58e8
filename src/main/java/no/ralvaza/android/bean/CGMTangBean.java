/*
 * Carries one reading as public mutable fields plus a variable-length int array, and moves it
 * through Android Parcels with the fields in a fixed order; a static shared instance is available
 * for callers to fill.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CGMTangBean implements Parcelable, Cloneable {
    public int index;
    public int temp;
    public int current;
    public int dump;
    public int reindex;
    public int[] dat;
    public long log;
    public long itime;

    public static CGMTangBean mGjCGMRecord = new CGMTangBean();

    public CGMTangBean() {
    }

    @Override
    public String toString() {
        return "CGMTangBean{" +
                "index=" + index +
                ", temp=" + temp +
                ", current=" + current +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", dat=" + Arrays.toString(dat) +
                ", log=" + log +
                ", itime=" + itime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.current);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        // writeIntArray stores the length before the elements, so arrays of any size round-trip; a
        // null array is written as length -1, and createIntArray on the reading side returns null
        // for it rather than an empty array.
        dest.writeIntArray(this.dat);
        dest.writeLong(this.log);
        dest.writeLong(this.itime);
    }

    /**
     * Reads in the same order that writeToParcel writes; createIntArray uses the length stored in
     * the Parcel to size the new array.
     */
    public CGMTangBean(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.current = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.dat = in.createIntArray();
        this.log = in.readLong();
        this.itime = in.readLong();
    }

    public static final Creator<CGMTangBean> CREATOR = new Creator<CGMTangBean>() {
        @Override
        public CGMTangBean createFromParcel(Parcel source) {
            return new CGMTangBean(source);
        }

        @Override
        public CGMTangBean[] newArray(int size) {
            return new CGMTangBean[size];
        }
    };
}
