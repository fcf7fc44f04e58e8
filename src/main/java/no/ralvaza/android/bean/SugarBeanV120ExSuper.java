/*
 * Wraps a list of Sugar120ExBean so it can pass through a Parcel. The constructor rebuilds the
 * list with the element type's CREATOR, in the same order that writeToParcel wrote it.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SugarBeanV120ExSuper implements Parcelable,Cloneable {

   private List<Sugar120ExBean> list;

    public SugarBeanV120ExSuper(Parcel in) {
        // If a null list was written, this reads back null, so getList can return null.
        list = in.createTypedArrayList(Sugar120ExBean.CREATOR);
    }

    public static final Creator<SugarBeanV120ExSuper> CREATOR = new Creator<SugarBeanV120ExSuper>() {
        @Override
        public SugarBeanV120ExSuper createFromParcel(Parcel in) {
            return new SugarBeanV120ExSuper(in);
        }

        @Override
        public SugarBeanV120ExSuper[] newArray(int size) {
            return new SugarBeanV120ExSuper[size];
        }
    };

    public List<Sugar120ExBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        // Zero marks that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "SugarBeanV120ExSuper{" +
                "list=" + list +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor's read, or unparcelling misreads the stream.
        dest.writeTypedList(list);
    }
}
