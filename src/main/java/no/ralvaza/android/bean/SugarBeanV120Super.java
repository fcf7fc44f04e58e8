/*
 * Carries a list of Sugar120Bean across a Parcel. writeToParcel writes the list as a typed list,
 * and the Parcel constructor reads it back through the element's CREATOR in the same order.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SugarBeanV120Super implements Parcelable,Cloneable {
    private List<Sugar120Bean> list;

    public SugarBeanV120Super(Parcel in) {
        // This gives null when a null list was written.
        list = in.createTypedArrayList(Sugar120Bean.CREATOR);
    }

    public static final Creator<SugarBeanV120Super> CREATOR = new Creator<SugarBeanV120Super>() {
        @Override
        public SugarBeanV120Super createFromParcel(Parcel in) {
            return new SugarBeanV120Super(in);
        }

        @Override
        public SugarBeanV120Super[] newArray(int size) {
            return new SugarBeanV120Super[size];
        }
    };

    public List<Sugar120Bean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the list, which is exactly what the constructor expects to read.
        dest.writeTypedList(list);
    }
}
