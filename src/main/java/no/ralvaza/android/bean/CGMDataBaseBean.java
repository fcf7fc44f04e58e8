package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable wrapper around a list whose element type is chosen by the caller.
 */
public class CGMDataBaseBean<T> implements Parcelable {
	
	private List<T> list;
	
	/**
	 * Elements are read with this class's loader, which also finds the SDK's and the app's own
	 * Parcelable records.
	 */
	public CGMDataBaseBean(Parcel in){
		this.list = in.readArrayList(CGMDataBaseBean.class.getClassLoader());
	}

	/**
	 * @return the list
	 */
	public List<T> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every element must be a type that Parcel.writeList can write, or writing throws at
		// runtime.
		dest.writeList(list);
	}

	public static final Parcelable.Creator<CGMDataBaseBean> CREATOR = new Parcelable.Creator() {

		public CGMDataBaseBean createFromParcel(Parcel in) {
			return new CGMDataBaseBean(in);
		}

		public CGMDataBaseBean[] newArray(int size) {
			return new CGMDataBaseBean[size];
		}
	};

}
