/*
 * Carries six device description strings, each paired with an int flag, plus a final numberIsOk
 * int, as a Parcelable. Only model has a getter; the other values leave the object only through
 * writeToParcel and toString. Unlike the record classes, it keeps no static instance and is not
 * Cloneable.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CGMInfoBean implements Parcelable {

	private String manufacturer;
	private int manufacturerFlag;
	
	private String model;
	private int modelFlag;
	
	private String serial;
	private int serialFlag;
	
	private String hardware;
	private int hardwareFlag;
	
	private String firmware;
	private int firmwareFlag;
	
	private String software;
	private int softwareFlag;
	
	private int numberIsOk;
	
	public CGMInfoBean() {
	}
	
	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CGMInfoBean{" +
				"manufacturer='" + manufacturer + '\'' +
				", manufacturerFlag=" + manufacturerFlag +
				", model='" + model + '\'' +
				", modelFlag=" + modelFlag +
				", serial='" + serial + '\'' +
				", serialFlag=" + serialFlag +
				", hardware='" + hardware + '\'' +
				", hardwareFlag=" + hardwareFlag +
				", firmware='" + firmware + '\'' +
				", firmwareFlag=" + firmwareFlag +
				", software='" + software + '\'' +
				", softwareFlag=" + softwareFlag +
				", numberIsOk=" + numberIsOk +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each string is written directly before its flag, so the Parcel holds alternating string
		// and int pairs that end with numberIsOk. The constructor below reads the pairs in the
		// same order, and moving one flag would make readString consume bytes that belong to an
		// int.
		dest.writeString(manufacturer);
		dest.writeInt(manufacturerFlag);
		
		dest.writeString(model);
		dest.writeInt(modelFlag);
		
		dest.writeString(serial);
		dest.writeInt(serialFlag);
		
		dest.writeString(hardware);
		dest.writeInt(hardwareFlag);
		
		dest.writeString(firmware);
		dest.writeInt(firmwareFlag);
		
		dest.writeString(software);
		dest.writeInt(softwareFlag);
		
		dest.writeInt(numberIsOk);
	}

	public static final Parcelable.Creator<CGMInfoBean> CREATOR = new Parcelable.Creator() {

		public CGMInfoBean createFromParcel(Parcel in) {
			return new CGMInfoBean(in);
		}

		public CGMInfoBean[] newArray(int size) {
			return new CGMInfoBean[size];
		}
	};

	public CGMInfoBean(Parcel in) {
		// A null string written by writeString reads back as null here, so a missing value
		// survives the round trip.
		manufacturer = in.readString();
		manufacturerFlag = in.readInt();
		
		model = in.readString();
		modelFlag = in.readInt();
		
		serial = in.readString();
		serialFlag = in.readInt();
		
		hardware = in.readString();
		hardwareFlag = in.readInt();
		
		firmware = in.readString();
		firmwareFlag = in.readInt();
		
		software = in.readString();
		softwareFlag = in.readInt();
		
		numberIsOk = in.readInt();
	}
}
