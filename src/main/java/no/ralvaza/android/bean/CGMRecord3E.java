/*
 * Holds one record of thirteen ints and a long itime, with a getter and setter for each field,
 * passed as a Parcelable. A static template instance, mGjCGMRecord, is declared last. getCGMRecord
 * hands out clones of it, so callers get a new object that carries whatever values were set on the
 * template.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMRecord3E implements Parcelable, Cloneable {
	
	private int index;

	private int temp;

	private int cur1;
	
	private int cur2;

	private int cur3;
	
	private int dump;

	private int reindex;

	private long itime;

	private int glouse;
	
	private int trend;
	
	private int gwarn;
	
	private int twarn;
	
	private int cwarn;
	
	private int type;
	
	public static Creator<CGMRecord3E> getCREATOR() {
		// Returns the same static Creator that Android uses when it unparcels this class.
		return CREATOR;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getCur1() {
		return cur1;
	}

	public void setCur1(int cur1) {
		this.cur1 = cur1;
	}

	public int getCur2() {
		return cur2;
	}

	public void setCur2(int cur2) {
		this.cur2 = cur2;
	}

	public int getCur3() {
		return cur3;
	}

	public void setCur3(int cur3) {
		this.cur3 = cur3;
	}

	public int getDump() {
		return dump;
	}

	public void setDump(int dump) {
		this.dump = dump;
	}

	public int getReindex() {
		return reindex;
	}

	public void setReindex(int reindex) {
		this.reindex = reindex;
	}

	public long getItime() {
		return itime;
	}

	public void setItime(long itime) {
		this.itime = itime;
	}

	public int getGlouse() {
		return glouse;
	}

	public void setGlouse(int glouse) {
		this.glouse = glouse;
	}

	public int getTrend() {
		return trend;
	}

	public void setTrend(int trend) {
		this.trend = trend;
	}

	public int getGwarn() {
		return gwarn;
	}

	public void setGwarn(int gwarn) {
		this.gwarn = gwarn;
	}

	public int getTwarn() {
		return twarn;
	}

	public void setTwarn(int twarn) {
		this.twarn = twarn;
	}

	public int getCwarn() {
		return cwarn;
	}

	public void setCwarn(int cwarn) {
		this.cwarn = cwarn;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public static CGMRecord3E getCGMRecord() {
		// Every field is a primitive, so the shallow Object.clone yields a fully separate copy,
		// and changing the copy never touches mGjCGMRecord. The first call starts class
		// initialization, which assigns mGjCGMRecord before this body runs, even though it is
		// declared at the end. The catch returns null only if clone throws.
		try {
			return (CGMRecord3E) mGjCGMRecord.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 构造方法
	public CGMRecord3E() {
		super();
	}
	 
	@Override
	public String toString() {
		return "CGMRecord3E{" +
				"index=" + index +
				", temp=" + temp +
				", cur1=" + cur1 +
				", cur2=" + cur2 +
				", cur3=" + cur3 +
				", dump=" + dump +
				", reindex=" + reindex +
				", itime=" + itime +
				", glouse=" + glouse +
				", trend=" + trend +
				", gwarn=" + gwarn +
				", twarn=" + twarn +
				", cwarn=" + cwarn +
				", type=" + type +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Thirteen writeInt calls and one writeLong give 13 × 4 + 8 = 60 bytes per record. itime
		// sits eighth, between reindex and glouse, and must stay there on both the write side and
		// the read side.
		dest.writeInt(index);
		dest.writeInt(temp);
		dest.writeInt(cur1);
		dest.writeInt(cur2);
		dest.writeInt(cur3);
		dest.writeInt(dump);
		dest.writeInt(reindex);
		dest.writeLong(itime);
		dest.writeInt(glouse);
		dest.writeInt(trend);
		dest.writeInt(gwarn);
		dest.writeInt(twarn);
		dest.writeInt(cwarn);
		dest.writeInt(type);
	}

	public static final Creator<CGMRecord3E> CREATOR = new Creator() {

		public CGMRecord3E createFromParcel(Parcel in) {
			return new CGMRecord3E(in);
		}

		public CGMRecord3E[] newArray(int size) {
			return new CGMRecord3E[size];
		}
	};
	public CGMRecord3E(Parcel in) {
		// Mirrors writeToParcel field for field. Reading itime with readInt instead of readLong
		// would leave 4 bytes unread and shift glouse through type by one slot.
		index = in.readInt();
		temp = in.readInt();
		cur1 = in.readInt();
		cur2 = in.readInt();
		cur3 = in.readInt();
		dump = in.readInt();
		reindex = in.readInt();
		itime = in.readLong();
		glouse = in.readInt();
		trend = in.readInt();
		gwarn = in.readInt();
		twarn = in.readInt();
		cwarn = in.readInt();
		type = in.readInt();
	}
	public static CGMRecord3E mGjCGMRecord = new CGMRecord3E();  
}
