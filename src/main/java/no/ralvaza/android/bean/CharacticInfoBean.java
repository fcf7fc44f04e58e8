/*
 * Holds six strings describing a device, including a serial number that the Javadoc below leaves
 * out, and passes them between Android components as a Parcelable; a value changed through a
 * setter goes out in the next writeToParcel.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CharacticInfoBean implements Parcelable {

    /**
     * mManufacturer : 厂家
     * mModel : 型号
     * mHardware : 硬件版本
     * mFirmware : 固件版本
     * mSoftware : 软件版本
     */

    private String mManufacturer;
    private String mModel;
    private String mSerial;
    private String mHardware;
    private String mFirmware;
    private String mSoftware;

    /**
     * Takes its arguments by position, in the same order as the Parcel layout: manufacturer,
     * model, serial, hardware, firmware, software. All six are Strings, so swapping two arguments
     * still compiles but stores the values in the wrong fields.
     */
    public CharacticInfoBean(String mManufacturer, String mModel, String mSerial, String mHardware, String mFirmware, String mSoftware) {
        this.mManufacturer = mManufacturer;
        this.mModel = mModel;
        this.mSerial = mSerial;
        this.mHardware = mHardware;
        this.mFirmware = mFirmware;
        this.mSoftware = mSoftware;
    }

    public String getmFirmware() {
        return mFirmware;
    }

    public String getmHardware() {
        return mHardware;
    }

    public String getmManufacturer() {
        return mManufacturer;
    }

    public String getmModel() {
        return mModel;
    }

    public String getmSerial() {
        return mSerial;
    }

    public String getmSoftware() {
        return mSoftware;
    }

    public void setmFirmware(String mFirmware) {
        this.mFirmware = mFirmware;
    }

    public void setmHardware(String mHardware) {
        this.mHardware = mHardware;
    }

    public void setmManufacturer(String mManufacturer) {
        this.mManufacturer = mManufacturer;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }

    public void setmSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public void setmSoftware(String mSoftware) {
        this.mSoftware = mSoftware;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "CharacticInfoBean{" +
                "mManufacturer='" + mManufacturer + '\'' +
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

    /**
     * writeString accepts null and records it separately from the empty string, so readString
     * returns null for a field that was null when it was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mManufacturer);
        dest.writeString(this.mModel);
        dest.writeString(this.mSerial);
        dest.writeString(this.mHardware);
        dest.writeString(this.mFirmware);
        dest.writeString(this.mSoftware);
    }

    /**
     * Reads the six strings in the exact order that writeToParcel writes them. Since every field
     * is a String, a reordering here would raise no error but would put each value under the wrong
     * name.
     */
    public CharacticInfoBean(Parcel in) {
        this.mManufacturer = in.readString();
        this.mModel = in.readString();
        this.mSerial = in.readString();
        this.mHardware = in.readString();
        this.mFirmware = in.readString();
        this.mSoftware = in.readString();
    }

    public static final Creator<CharacticInfoBean> CREATOR = new Creator<CharacticInfoBean>() {
        @Override
        public CharacticInfoBean createFromParcel(Parcel source) {
            return new CharacticInfoBean(source);
        }

        @Override
        public CharacticInfoBean[] newArray(int size) {
            return new CharacticInfoBean[size];
        }
    };
}
