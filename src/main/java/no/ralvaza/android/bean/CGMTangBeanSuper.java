/*
 * Wraps a list of CGMTangBean records so that the whole list can travel in one Parcel.
 * writeTypedList stores the element count and then each element's own fields, without class names,
 * and the constructor rebuilds the list through CGMTangBean.CREATOR. Instances can only be made
 * from a Parcel, and a null list round-trips as null.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CGMTangBeanSuper implements Parcelable, Cloneable {
    private List<CGMTangBean> list;

    @Override
    public String toString() {
        return "CGMTangBeanSuper{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public CGMTangBeanSuper(Parcel in) {
        this.list = in.createTypedArrayList(CGMTangBean.CREATOR);
    }

    public static final Creator<CGMTangBeanSuper> CREATOR = new Creator<CGMTangBeanSuper>() {
        @Override
        public CGMTangBeanSuper createFromParcel(Parcel source) {
            return new CGMTangBeanSuper(source);
        }

        @Override
        public CGMTangBeanSuper[] newArray(int size) {
            return new CGMTangBeanSuper[size];
        }
    };
}
