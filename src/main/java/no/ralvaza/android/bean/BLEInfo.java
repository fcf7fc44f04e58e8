/*
 * Holds one record of three strings and three ints that is passed between Android components as a
 * Parcelable and printed by toString. A static shared instance, mBLEInfo, acts as a template:
 * callers set fields on it with the setters and take separate snapshots with getCopy.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BLEInfo implements Parcelable, Cloneable {
	
	private String time;
	private String devices;
	private String info;
	private int status;
	private int newstatus;
	private int priority;
	
	public static BLEInfo mBLEInfo = new BLEInfo();

	/**
	 * Object.clone makes a shallow copy, so the three String references are shared with mBLEInfo;
	 * because String is immutable, a later setter on either object leaves the other unchanged.
	 * Returns null only if clone throws.
	 */
	public static BLEInfo getCopy() {
		try {
			return (BLEInfo) mBLEInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 构造方法
	public BLEInfo() {
		super();
	}
	
	public void setInfo(String info) {
		this.info = info;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public void setNewstatus(int newstatus) {
		this.newstatus = newstatus;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}
	
	@Override
	public String toString() {
		return "BLEInfo{time='" + time + '\'' + ", devices='" + devices + '\'' + ", info='" + info + '\'' + ", status=" + status + ", newstatus=" + newstatus + ", priority=" + priority + '}';
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel stores no field names, so this order (time, devices, info, then status,
		// newstatus, priority) must match the Parcel constructor exactly, or values land in the
		// wrong fields.
		dest.writeString(time);
		dest.writeString(devices);
		dest.writeString(info);
		
		dest.writeInt(status);
		dest.writeInt(newstatus);
		dest.writeInt(priority);
	}
	public static final Parcelable.Creator<BLEInfo> CREATOR = new Parcelable.Creator() {

		public BLEInfo createFromParcel(Parcel in) {
			return new BLEInfo(in);
		}

		public BLEInfo[] newArray(int size) {
			return new BLEInfo[size];
		}
	};
	// 带有Parcel的构造方法
	public BLEInfo(Parcel source) {
		time = source.readString();
		devices = source.readString();
		info = source.readString();
		status = source.readInt();
		newstatus = source.readInt();
		priority = source.readInt();
	}
}
