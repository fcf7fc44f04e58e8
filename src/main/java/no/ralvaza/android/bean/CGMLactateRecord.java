package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable lactate record from the sensor; every field is a plain int, including the time value
 * itime.
 */
public class CGMLactateRecord implements Parcelable, Cloneable {
	
	private int index;
	private int temp;
	private int current;
	private int dump;
	private int reindex;
	private int lactate;
	private int twarn;
	private int cwarn;
	private int itime;

	
	/**
	 * Exposes the CREATOR field through a static getter, for callers that fetch it by method
	 * rather than by field.
	 */
	public static Creator<CGMLactateRecord> getCREATOR() {
		return CREATOR;
	}
	
	
    
	 /**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	
	/**
	 * @return the temp
	 */
	public int getTemp() {
		return temp;
	}

	
	/**
	 * @param temp the temp to set
	 */
	public void setTemp(int temp) {
		this.temp = temp;
	}

	
	/**
	 * @return the current
	 */
	public int getCurrent() {
		return current;
	}

	
	/**
	 * @param current the current to set
	 */
	public void setCurrent(int current) {
		this.current = current;
	}

	
	/**
	 * @return the dump
	 */
	public int getDump() {
		return dump;
	}

	
	/**
	 * @param dump the dump to set
	 */
	public void setDump(int dump) {
		this.dump = dump;
	}

	
	/**
	 * @return the reindex
	 */
	public int getReindex() {
		return reindex;
	}

	
	/**
	 * @param reindex the reindex to set
	 */
	public void setReindex(int reindex) {
		this.reindex = reindex;
	}

	
	/**
	 * @return the lactate
	 */
	public int getLactate() {
		return lactate;
	}

	
	/**
	 * @param lactate the lactate to set
	 */
	public void setLactate(int lactate) {
		this.lactate = lactate;
	}

	
	/**
	 * @return the twarn
	 */
	public int getTwarn() {
		return twarn;
	}

	
	/**
	 * @param twarn the twarn to set
	 */
	public void setTwarn(int twarn) {
		this.twarn = twarn;
	}

	
	/**
	 * @return the cwarn
	 */
	public int getCwarn() {
		return cwarn;
	}

	
	/**
	 * @param cwarn the cwarn to set
	 */
	public void setCwarn(int cwarn) {
		this.cwarn = cwarn;
	}

	
	/**
	 * @return the itime
	 */
	public int getItime() {
		return itime;
	}

	
	/**
	 * @param itime the itime to set
	 */
	public void setItime(int itime) {
		this.itime = itime;
	}

	/**
	 * Returns a shallow clone of the shared mGjCGMRecord, so callers can fill in a record without
	 * changing the template; null only if clone throws.
	 */
	public static CGMLactateRecord getGjCGMRecord() {
		try {
			return (CGMLactateRecord) mGjCGMRecord.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 构造方法
	public CGMLactateRecord() {
		super();
	}
	
	@Override
	public String toString() {
		return "CGMLactateRecord{" +
				"index=" + index +
				", temp=" + temp +
				", current=" + current +
				", dump=" + dump +
				", reindex=" + reindex +
				", lactate=" + lactate +
				", twarn=" + twarn +
				", cwarn=" + cwarn +
				", itime=" + itime +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeInt(temp);
		dest.writeInt(current);
		dest.writeInt(dump);
		dest.writeInt(reindex);
		dest.writeInt(lactate);
		dest.writeInt(twarn);
		dest.writeInt(cwarn);
		dest.writeInt(itime);
	}

	/**
	 * Raw Creator type; the methods still return CGMLactateRecord, which matches the typed field.
	 */
	public static final Creator<CGMLactateRecord> CREATOR = new Creator() {

		public CGMLactateRecord createFromParcel(Parcel in) {
			return new CGMLactateRecord(in);
		}

		public CGMLactateRecord[] newArray(int size) {
			return new CGMLactateRecord[size];
		}
	};
	
	
	/**
	 * Reads the nine ints in the same order writeToParcel wrote them.
	 */
	public CGMLactateRecord(Parcel in) {
		index = in.readInt();
		temp = in.readInt();
		current = in.readInt();
		dump = in.readInt();
		reindex = in.readInt();
		lactate = in.readInt();
		twarn = in.readInt();
		cwarn = in.readInt();
		itime = in.readInt();
	}

	/**
	 * Shared template declared after CREATOR; class initialization runs both before any static
	 * method can use them.
	 */
	public static CGMLactateRecord mGjCGMRecord = new CGMLactateRecord();
}
