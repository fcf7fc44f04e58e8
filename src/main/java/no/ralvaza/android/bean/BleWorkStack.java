/*
 * Carries a BluetoothDevice, a name string, three int counters, four booleans and six device
 * information strings as a Parcelable, and prints them all in toString. A static instance,
 * mBleWorkStack, is created when the class loads. No setters are declared, so fields get values
 * only through the Parcel constructor.
 */
package no.ralvaza.android.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleWorkStack implements Parcelable, Cloneable {

	private BluetoothDevice mDevice;

	private String mDeviceName;
	
	private int flag;
	private int num;

	private int scanNum;
	private boolean userdisconnect;
	private boolean mautoConnect;
 

	// 二次认证
	private boolean isAuthentication;
	private boolean resultAuthentication;

	// 设备信息
	 private String mManufacturer;
	 private String mModel;
	 private String mSerial;
	
	 private String mHardware;
	 private String mFirmware;
	 private String mSoftware;
	
	public static BleWorkStack mBleWorkStack = new BleWorkStack();
	

	@Override
	public String toString() {
		return "BleWorkStack{" +
				"mDevice=" + mDevice +
				", mDeviceName='" + mDeviceName + '\'' +
				", flag=" + flag +
				", num=" + num +
				", scanNum=" + scanNum +
				", userdisconnect=" + userdisconnect +
				", mautoConnect=" + mautoConnect +
				", isAuthentication=" + isAuthentication +
				", resultAuthentication=" + resultAuthentication +
				", mManufacturer='" + mManufacturer + '\'' +
				", mModel='" + mModel + '\'' +
				", mSerial='" + mSerial + '\'' +
				", mHardware='" + mHardware + '\'' +
				", mFirmware='" + mFirmware + '\'' +
				", mSoftware='" + mSoftware + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name before the device data, so a null mDevice is also
		// written and reads back as null.
		dest.writeParcelable(mDevice, flags);
		dest.writeString(mDeviceName);
		dest.writeInt(flag);
		dest.writeInt(num);
		dest.writeInt(scanNum);
		// Parcel.writeBoolean and readBoolean exist only from API level 29, so this class can be
		// parceled only on devices at that level or later.
		dest.writeBoolean(userdisconnect);
		dest.writeBoolean(mautoConnect);
		dest.writeBoolean(isAuthentication);
		dest.writeBoolean(resultAuthentication);
		
		dest.writeString(mManufacturer);
		dest.writeString(mModel);
		dest.writeString(mSerial);
		
		dest.writeString(mHardware);
		dest.writeString(mFirmware);
		dest.writeString(mSoftware);
	}
	public BleWorkStack(Parcel in) {
		// Reads must follow the write order exactly: device, name, the three ints, the four
		// booleans, then the six strings. The BluetoothDevice class loader is passed so that the
		// framework class can be rebuilt from the Parcel.
		mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
		mDeviceName = in.readString();
		
		flag = in.readInt();
		num = in.readInt();
		scanNum = in.readInt();
		userdisconnect = in.readBoolean();
		mautoConnect = in.readBoolean();
		isAuthentication = in.readBoolean();
		resultAuthentication = in.readBoolean();
		
		mManufacturer = in.readString();
		mModel = in.readString();
		mSerial = in.readString();
		
		mHardware = in.readString();
		mFirmware = in.readString();
		mSoftware = in.readString();
	}
	public static final Creator<BleWorkStack> CREATOR = new Creator<BleWorkStack>() {
		@Override
		public BleWorkStack createFromParcel(Parcel in) {
			return new BleWorkStack(in);
		}

		@Override
		public BleWorkStack[] newArray(int size) {
			return new BleWorkStack[size];
		}
	};
	public BleWorkStack() {
		super();
	}
}
