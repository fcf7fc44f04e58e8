/*
 * Holds one record of eight int fields and a long itime, passed as a Parcelable. A static
 * instance, mGjCGMRecord, is created when the class loads, and the fields are read only by
 * toString and writeToParcel.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMBaseEco implements Parcelable, Cloneable {
	public static CGMBaseEco mGjCGMRecord = new CGMBaseEco();

	private int index;

	private int reindex;

	private int glouse;

	private int trend;

	private int gwarn;

	private int twarn;

	private int cwarn;

	private long itime;

	private int flag;

	public CGMBaseEco() {
		super();
	}

	@Override
	public String toString() {
		return "CGMBaseEco{" +
				"index=" + index +
				", reindex=" + reindex +
				", glouse=" + glouse +
				", trend=" + trend +
				", gwarn=" + gwarn +
				", twarn=" + twarn +
				", cwarn=" + cwarn +
				", itime=" + itime +
				", flag=" + flag +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in declaration order, with itime as the only long. At 4 bytes per int
		// and 8 for the long, a record takes 40 bytes, and the Parcel constructor must read in
		// this same order or every later field shifts.
		dest.writeInt(index);
		dest.writeInt(reindex);
		dest.writeInt(glouse);
		dest.writeInt(trend);
		dest.writeInt(gwarn);
		dest.writeInt(twarn);
		dest.writeInt(cwarn);
		dest.writeLong(itime);
		dest.writeInt(flag);
	}

	public CGMBaseEco(Parcel in) {
		index = in.readInt();
		reindex = in.readInt();
		glouse = in.readInt();
		trend = in.readInt();
		gwarn = in.readInt();
		twarn = in.readInt();
		cwarn = in.readInt();
		itime = in.readLong();
		flag = in.readInt();
	}

	public static final Creator<CGMBaseEco> CREATOR = new Creator<CGMBaseEco>() {

		public CGMBaseEco createFromParcel(Parcel in) {
			return new CGMBaseEco(in);
		}

		public CGMBaseEco[] newArray(int size) {
			return new CGMBaseEco[size];
		}
	};
	
}
