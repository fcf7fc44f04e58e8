/*
 * Holds one glucose-only reading with a raw current, temperature, trend, warning values, a
 * shedding mark, a time and an electrode type. It is filled from JSON by Gson through
 * SerializedName keys and carried across Android components through a Parcel. writeToParcel, the
 * Parcel constructor and readFromParcel depend on one shared field order, so they must change
 * together. A public static mBean serves as a template that getGlucoseKetoneBean hands out as a
 * copy. Every field is a primitive, so copies never share state.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 血糖数据bean
 */
public class CGMRecordGS3 implements Parcelable, Cloneable {

    /**
     * 序列号
     */
    @SerializedName(value = "index")
    private int index;
    /**
     * 温度
     */
    @SerializedName(value = "temp")
    private int temp;
    /**
     * 电流
     */
    @SerializedName(value = "c1")
    private int c1;
    /**
     * 电流
     */
    @SerializedName(value = "dump")
    private int dump;
    /**
     * 重开标志
     */
    @SerializedName(value = "reindex")
    private int reindex;
    /**
     * 血糖值
     */
    @SerializedName(value = "glouse")
    private int glucose;
    /**
     * 血糖趋势
     */
    @SerializedName(value = "gtrend")
    private int gtrend;
    /**
     * 温度过高警告
     */
    @SerializedName(value = "twarn")
    private int twarn;
    /**
     * 血糖过高过低警告
     */
    @SerializedName(value = "gcwarn")
    private int gcwarn;
    /**
     * 脱落标记
     */
    @SerializedName(value = "shedding")
    private int shedding;
    /**
     * 生成时间
     */
    @SerializedName(value = "itime")
    private long itime;
    /**
     * 电极种类
     */
    private int electricType;


    /**
     * Plain accessors. The JSON key "glouse" fills glucose, and electricType, which has no
     * SerializedName, is named by Gson's field naming policy.
     */
    public int getC1() {
        return c1;
    }

    public int getDump() {
        return dump;
    }

    public int getElectricType() {
        return electricType;
    }

    public int getGcwarn() {
        return gcwarn;
    }

    public int getGlucose() {
        return glucose;
    }

    public int getGtrend() {
        return gtrend;
    }

    public int getIndex() {
        return index;
    }

    public long getItime() {
        return itime;
    }


    public int getReindex() {
        return reindex;
    }

    public int getShedding() {
        return shedding;
    }

    public int getTemp() {
        return temp;
    }

    public int getTwarn() {
        return twarn;
    }

    public void setC1(int c1) {
        this.c1 = c1;
    }


    public void setDump(int dump) {
        this.dump = dump;
    }

    public void setElectricType(int electricType) {
        this.electricType = electricType;
    }

    public void setGcwarn(int gcwarn) {
        this.gcwarn = gcwarn;
    }

    public void setGlucose(int glucose) {
        this.glucose = glucose;
    }

    public void setGtrend(int gtrend) {
        this.gtrend = gtrend;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public void setReindex(int reindex) {
        this.reindex = reindex;
    }

    public void setShedding(int shedding) {
        this.shedding = shedding;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTwarn(int twarn) {
        this.twarn = twarn;
    }

    @Override
    public String toString() {
        return "CGMRecordGS3{" +
                "index=" + index +
                ", temp=" + temp +
                ", c1=" + c1 +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", glucose=" + glucose +
                ", gtrend=" + gtrend +
                ", twarn=" + twarn +
                ", gcwarn=" + gcwarn +
                ", shedding=" + shedding +
                ", itime=" + itime +
                ", electricType =" + electricType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout is eleven ints and one long. gcwarn is written before twarn, the reverse
        // of their declaration order. For example, with gcwarn=1 and twarn=0, a reader that
        // followed the field list would get twarn=1 and gcwarn=0.
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.c1);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        dest.writeInt(this.glucose);
        dest.writeInt(this.gtrend);
        dest.writeInt(this.gcwarn);
        dest.writeInt(this.twarn);
        dest.writeInt(this.shedding);
        // itime is the only long and must be read back with readLong, or electricType is misread.
        dest.writeLong(this.itime);
        dest.writeInt(this.electricType);
    }

    public CGMRecordGS3() {
    }

    /**
     * Reads in exactly the writeToParcel order. CREATOR calls this constructor to rebuild objects.
     */
    public CGMRecordGS3(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.glucose = in.readInt();
        this.gtrend = in.readInt();
        this.gcwarn = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Same order as the Parcel constructor but refills all twelve fields of an existing object in
     * place. The read position must be at the start of a record written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.glucose = in.readInt();
        this.gtrend = in.readInt();
        this.gcwarn = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR field by name to unparcel the class. newArray
     * yields an array of nulls.
     */
    public static final Creator<CGMRecordGS3> CREATOR = new Creator<CGMRecordGS3>() {
        @Override
        public CGMRecordGS3 createFromParcel(Parcel source) {
            return new CGMRecordGS3(source);
        }

        @Override
        public CGMRecordGS3[] newArray(int size) {
            return new CGMRecordGS3[size];
        }
    };

    /**
     * A public, mutable template. Its current field values are what each later
     * getGlucoseKetoneBean copy starts with.
     */
    public static CGMRecordGS3 mBean = new CGMRecordGS3();

    /**
     * 获取对象
     *
     * @return 血糖血酮对象
     */
    public static CGMRecordGS3 getGlucoseKetoneBean() {
        // Returns a copy of mBean, so callers can fill fields without changing the template. A
        // null mBean throws NullPointerException here.
        return mBean.clone();
    }

    @Override
    public CGMRecordGS3 clone() {

        try {
            // Field-by-field copy. Every field is a primitive, so nothing is shared with the
            // source.
            return (CGMRecordGS3) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the fallback is an all-zero instance rather than a copy of this
            // object.
            CGMRecordGS3 cloneObj = new CGMRecordGS3();
            return cloneObj;
        }
    }
}
