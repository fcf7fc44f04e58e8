/*
 * Holds one record of eleven ints and a long itime, passed as a Parcelable, with a static instance
 * mGjCGMRecord created when the class loads. Compared with CGMBaseEco, it adds temp, current and
 * dump after index, so the two Parcel layouts cannot be read as each other.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMRecordEco implements Parcelable, Cloneable {
	
	private int index;

	private int temp;

	private int current;
	
	private int dump;

	private int reindex;

	private int glouse;
	
	private int trend;
	
	private int gwarn;
	
	private int twarn;
	
	private int cwarn;
	
	private long itime;

	private int flag;
	
	public CGMRecordEco() {
		super();
	}

	@Override
	public String toString() {
		return "CGMRecordEco{" +
				"index=" + index +
				", temp=" + temp +
				", current=" + current +
				", dump=" + dump +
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
		// Eleven ints and one long give 11 × 4 + 8 = 52 bytes. itime is the eleventh value and
		// flag is the last, and the constructor below must keep that order.
		dest.writeInt(index);
		dest.writeInt(temp);
		dest.writeInt(current);
		dest.writeInt(dump);
		dest.writeInt(reindex);
		dest.writeInt(glouse);
		dest.writeInt(trend);
		dest.writeInt(gwarn);
		dest.writeInt(twarn);
		dest.writeInt(cwarn);
		dest.writeLong(itime);
		dest.writeInt(flag);
	}

	public static final Creator<CGMRecordEco> CREATOR = new Creator() {

		public CGMRecordEco createFromParcel(Parcel in) {
			return new CGMRecordEco(in);
		}

		public CGMRecordEco[] newArray(int size) {
			return new CGMRecordEco[size];
		}
	};
	
	
	public CGMRecordEco(Parcel in) {
		// Each read matches one write above in both position and type, including readLong for
		// itime.
		index = in.readInt();
		temp = in.readInt();
		current = in.readInt();
		dump = in.readInt();
		reindex = in.readInt();
		glouse = in.readInt();
		trend = in.readInt();
		gwarn = in.readInt();
		twarn = in.readInt();
		cwarn = in.readInt();
		itime = in.readLong();
		flag = in.readInt();
	}

	public static CGMRecordEco mGjCGMRecord = new CGMRecordEco();
}
