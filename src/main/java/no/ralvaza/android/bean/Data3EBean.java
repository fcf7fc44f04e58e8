/*
 * Wraps a list of Data3EBeanBase records that arrives in a Parcel. It can only be built from a
 * Parcel, and getList exposes the list so that readers can iterate over the records.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Data3EBean implements Parcelable, Cloneable {

    private List<Data3EBeanBase> list;

    /**
     * createTypedArrayList reads the element count and then builds each element with
     * Data3EBeanBase.CREATOR; the count of -1 written for a null list gives null.
     */
    public Data3EBean(Parcel in) {
        this.list = in.createTypedArrayList(Data3EBeanBase.CREATOR);
    }

    public List<Data3EBeanBase> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "Data3EBeanSuper{" +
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

    public static final Creator<Data3EBean> CREATOR = new Creator<Data3EBean>() {
        @Override
        public Data3EBean createFromParcel(Parcel source) {
            return new Data3EBean(source);
        }

        @Override
        public Data3EBean[] newArray(int size) {
            return new Data3EBean[size];
        }
    };
}
