/*
 * Holds one reading made of mixed numeric fields, a realtime flag and a BluetoothDevice, and
 * passes it between Android components as a Parcelable. A static shared instance acts as a mutable
 * template: callers fill it through setters or public fields, then take copies with
 * getGjCGMRecord. writeToParcel and the Parcel constructor must keep the same field order and
 * types.
 */
package no.ralvaza.android.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class GjCGMRecord implements Parcelable, Cloneable {
    public int index;               //索引
    public float temp;              //温度
    public long electric;           //电量
    public float value;             //化验值1
    public float value2;            //化验值2
    public float value3;            //化验值3
    public int status;              //状态
    /**
     * The explicit zero equals the Java default; together with isRealtime false, a new record
     * starts with every field zero, false or null.
     */
    public long timeMillis = 0;
    public double nodefine;
    public boolean isRealtime = false; //是否是实时数据
    public BluetoothDevice mDevice; //蓝牙设备
    public int numOfUnreceived;

    public GjCGMRecord() {
    }

    public static Creator<GjCGMRecord> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns a shallow copy made by Object.clone: the numeric and boolean fields are copied, but
     * mDevice in the copy refers to the same BluetoothDevice object as in the shared instance. The
     * null return is reached only if clone throws; a null shared instance makes this method throw
     * NullPointerException instead.
     */
    public static GjCGMRecord getGjCGMRecord() {
        try {
            return (GjCGMRecord) mGjCGMRecord.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getElectric() {
        return electric;
    }

    public int getIndex() {
        return index;
    }

    public double getNodefine() {
        return nodefine;
    }

    public int getNumOfUnreceived() {
        return numOfUnreceived;
    }

    public int getStatus() {
        return status;
    }

    public float getTemp() {
        return temp;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public float getValue() {
        return value;
    }

    public float getValue2() {
        return value2;
    }

    public float getValue3() {
        return value3;
    }

    public boolean isRealtime() {
        return isRealtime;
    }

    public BluetoothDevice getmDevice() {
        return mDevice;
    }

    public void setElectric(long electric) {
        this.electric = electric;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNodefine(double nodefine) {
        this.nodefine = nodefine;
    }

    public void setNumOfUnreceived(int numOfUnreceived) {
        this.numOfUnreceived = numOfUnreceived;
    }

    public void setRealtime(boolean realtime) {
        isRealtime = realtime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setValue2(float value2) {
        this.value2 = value2;
    }

    public void setValue3(float value3) {
        this.value3 = value3;
    }

    public void setmDevice(BluetoothDevice mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * Returns the shared instance itself, so changes made through it show up in every copy taken
     * afterwards.
     */
    public static GjCGMRecord getmGjCGMRecord() {
        return mGjCGMRecord;
    }

    public static void setmGjCGMRecord(GjCGMRecord mGjCGMRecord) {
        GjCGMRecord.mGjCGMRecord = mGjCGMRecord;
    }

    /**
     * Public and non-final, so it can be replaced directly as well as through setmGjCGMRecord.
     */
    public static GjCGMRecord mGjCGMRecord = new GjCGMRecord();

    @Override
    public String toString() {
        return "GjCGMRecord{" +
                "index=" + index +
                ", temp=" + temp +
                ", electric=" + electric +
                ", value=" + value +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", status=" + status +
                ", timeMillis=" + timeMillis +
                ", nodefine=" + nodefine +
                ", isRealtime=" + isRealtime +
                ", mDevice=" + mDevice +
                ", numOfUnreceived=" + numOfUnreceived +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the Parcel call that matches each type: writeFloat for temp and the three values,
     * writeLong for electric and timeMillis, and writeDouble for nodefine. isRealtime is written
     * as one byte, 1 for true and 0 for false, and mDevice is written with its class name, or with
     * a null marker when it is unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeFloat(this.temp);
        dest.writeLong(this.electric);
        dest.writeFloat(this.value);
        dest.writeFloat(this.value2);
        dest.writeFloat(this.value3);
        dest.writeInt(this.status);
        dest.writeLong(this.timeMillis);
        dest.writeDouble(this.nodefine);
        dest.writeByte((byte) (this.isRealtime ? 1 : 0));
        dest.writeParcelable(this.mDevice, flags);
        dest.writeInt(this.numOfUnreceived);
    }

    public GjCGMRecord(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readFloat();
        this.electric = in.readLong();
        this.value = in.readFloat();
        this.value2 = in.readFloat();
        this.value3 = in.readFloat();
        this.status = in.readInt();
        this.timeMillis = in.readLong();
        this.nodefine = in.readDouble();
        // Reads the byte written for isRealtime; any non-zero value counts as true.
        this.isRealtime = in.readByte() != 0;
        // Passes BluetoothDevice's class loader so that the class name stored by writeParcelable
        // can be resolved; a null written for mDevice reads back as null.
        this.mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.numOfUnreceived = in.readInt();
    }

    public static final Creator<GjCGMRecord> CREATOR = new Creator<GjCGMRecord>() {
        @Override
        public GjCGMRecord createFromParcel(Parcel source) {
            return new GjCGMRecord(source);
        }

        @Override
        public GjCGMRecord[] newArray(int size) {
            return new GjCGMRecord[size];
        }
    };

}
