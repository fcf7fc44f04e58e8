/*
 * Carries a list of Sugar3Bean between components as one Parcelable. writeTypedList writes the
 * list size, then each element through Sugar3Bean.writeToParcel. The Parcel constructor rebuilds
 * the list with createTypedArrayList and Sugar3Bean.CREATOR, so the elements' order and count
 * survive the round trip.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sugar3BeanSuper implements Parcelable, Cloneable {
    private List<Sugar3Bean> list;

    public final List<Sugar3Bean> getList() {
        return this.list;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Sugar3BeanSuper{list=");
        stringBuilder.append(this.list);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * A null list is written as size -1 and read back as null, not as an empty list. A null
     * element is marked individually and comes back as null.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.list);
    }

    /**
     * Reads the size written by writeTypedList, then builds that many elements with
     * Sugar3Bean.CREATOR into a new ArrayList.
     */
    public Sugar3BeanSuper(Parcel parcel) {
        this.list = parcel.createTypedArrayList(Sugar3Bean.CREATOR);
    }

    public static final Creator<Sugar3BeanSuper> CREATOR = new Creator<Sugar3BeanSuper>() {
        public Sugar3BeanSuper createFromParcel(Parcel parcel) {
            return new Sugar3BeanSuper(parcel);
        }

        public Sugar3BeanSuper[] newArray(int size) {
            return new Sugar3BeanSuper[size];
        }
    };
}
