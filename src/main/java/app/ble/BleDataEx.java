/*
 * Holds one BLE payload together with the device it came from and three version, software and
 * model strings, and carries them across Android parcels. writeToParcel writes data, device,
 * version, soft, model in that order, and the Parcel constructor reads them back in the same order
 * for CREATOR, so changing either order alone shifts values into the wrong fields.
 */
package app.ble;

import no.nordicsemi.android.ble.data.Data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public final class BleDataEx implements Parcelable, Cloneable {
	public static BleDataEx prototype = new BleDataEx();

	public Data data;

	public BluetoothDevice device;

	public String version;

	public String soft;

	public String model;

	public BleDataEx() {
	}

	public static BleDataEx copy() {
		try {
			// The class does not override clone, so this is the shallow Object copy: each copy
			// shares the prototype's Data and BluetoothDevice objects, and fields set on the
			// prototype show up in later copies.
			return (BleDataEx) prototype.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		// Callers get null only when clone throws.
		return null;
	}

	public final String getVersion() {
		return this.version;
	}

	public final Data getData() {
		return this.data;
	}

	public final BluetoothDevice getDevice() {
		return this.device;
	}

	public final String getModel() {
		return this.model;
	}

	public final String getSoft() {
		return this.soft;
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DataBleEx{mData=");
		sb.append(this.data);
		sb.append(", mDevice=");
		sb.append(this.device);
		sb.append(", verson='");
		sb.append(this.version);
		sb.append('\'');
		sb.append(", mSoft='");
		sb.append(this.soft);
		sb.append('\'');
		sb.append(", mModel='");
		sb.append(this.model);
		sb.append('\'');
		sb.append('}');
		return sb.toString();
	}

	public final int describeContents() {
		// Zero declares that no file descriptors are written into the parcel.
		return 0;
	}

	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.data, flags);
		dest.writeParcelable(this.device, flags);
		dest.writeString(this.version);
		dest.writeString(this.soft);
		dest.writeString(this.model);
	}

	public BleDataEx(Parcel in) {
		this.data = in.readParcelable(Data.class.getClassLoader());
		this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
		this.version = in.readString();
		this.soft = in.readString();
		this.model = in.readString();
	}

	public static final Parcelable.Creator<BleDataEx> CREATOR = new Parcelable.Creator<BleDataEx>() {
		public final BleDataEx createFromParcel(Parcel source) {
			return new BleDataEx(source);
		}

		public final BleDataEx[] newArray(int size) {
			return new BleDataEx[size];
		}
	};
}
