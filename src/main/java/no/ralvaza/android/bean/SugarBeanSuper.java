/*
 * Carries a list of SugarBean between components as one Parcelable. writeTypedList writes the list
 * size and then each element through SugarBean.writeToParcel. The Parcel constructor rebuilds the
 * list with createTypedArrayList and SugarBean.CREATOR, so the elements' order and count are kept.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SugarBeanSuper implements Parcelable, Cloneable {
    private List<SugarBean> list;

    public final List<SugarBean> getList() {
        return this.list;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SugarBeanSuper{list=");
        stringBuilder.append(this.list);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * A null list is written as size -1 and read back as null rather than as an empty list. Null
     * elements are marked one by one and come back as null.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.list);
    }

    /**
     * Reads the size first, then builds that many SugarBean elements through SugarBean.CREATOR
     * into a new ArrayList.
     */
    public SugarBeanSuper(Parcel parcel) {
        this.list = parcel.createTypedArrayList(SugarBean.CREATOR);
    }

    public static final Creator<SugarBeanSuper> CREATOR = new Creator<SugarBeanSuper>() {
        public SugarBeanSuper createFromParcel(Parcel parcel) {
            return new SugarBeanSuper(parcel);
        }

        public SugarBeanSuper[] newArray(int size) {
            return new SugarBeanSuper[size];
        }
    };
}
