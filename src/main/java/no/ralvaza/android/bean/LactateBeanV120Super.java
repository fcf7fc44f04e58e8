/*
 * Holds a list of LactateBean records behind a getter. toString prints the list's own string form.
 * No constructor or setter here assigns the list, so getList returns whatever the field holds.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LactateBeanV120Super implements Parcelable, Cloneable {
    private List<LactateBean> list;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }

    public final List<LactateBean> getList() {
        return this.list;
    }

    /**
     * StringBuilder.append(Object) prints a null list as "null" and a list as its elements'
     * toString output, each element using LactateBean.toString.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LactateBeanV120Super{list=");
        stringBuilder.append(this.list);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public static final Creator<LactateBeanV120Super> CREATOR = new Creator<LactateBeanV120Super>() {
        public LactateBeanV120Super createFromParcel(Parcel parcel) {
            return new LactateBeanV120Super();
        }

        public LactateBeanV120Super[] newArray(int size) {
            return new LactateBeanV120Super[size];
        }
    };
}
