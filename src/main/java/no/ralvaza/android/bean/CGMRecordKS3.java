/*
 * Holds one ketone-only reading with a raw current, temperature, trend, warning values, a shedding
 * mark, a time and an electrode type, and carries it across Android components through a Parcel.
 * Unlike the other record classes, no field has a SerializedName, so Gson would map JSON keys
 * under its field naming policy. writeToParcel, the Parcel constructor and readFromParcel share
 * one field order and must change together. A public static mBean is the template that
 * getGlucoseKetoneBean copies. All fields are primitives, so each copy is independent.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 血酮动态血糖对象
 */
public class CGMRecordKS3 implements Parcelable, Cloneable {

    /**
     * 序列号
     */
    private int index;
    /**
     * 温度
     */
    private int temp;
    /**
     * 电流
     */
    private int c1;
    /**
     * 电流
     */
    private int dump;
    /**
     * 重开标志
     */
    private int reindex;
    /**
     * 血酮值
     */
    private int ketone;
    /**
     * 血酮趋势
     */
    private int ktrend;
    /**
     * 温度过高警告
     */
    private int twarn;
    /**
     * 血酮过高过低警告
     */
    private int kcwarn;
    /**
     * 脱落标记
     */
    private int shedding;
    /**
     * 生成时间
     */
    private long itime;
    /**
     * 电极种类
     */
    private int electricType;

    public int getC1() {
        return c1;
    }

    public int getDump() {
        return dump;
    }

    public int getElectricType() {
        return electricType;
    }

    public int getIndex() {
        return index;
    }

    public long getItime() {
        return itime;
    }

    public int getKcwarn() {
        return kcwarn;
    }

    public int getKetone() {
        return ketone;
    }


    public int getKtrend() {
        return ktrend;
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

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItime(long itime) {
        this.itime = itime;
    }

    public void setKcwarn(int kcwarn) {
        this.kcwarn = kcwarn;
    }

    public void setKetone(int ketone) {
        this.ketone = ketone;
    }

    public void setKtrend(int ktrend) {
        this.ktrend = ktrend;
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
        return "CGMRecordKS3{" +
                "index=" + index +
                ", temp=" + temp +
                ", c1=" + c1 +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", ketone=" + ketone +
                ", ktrend=" + ktrend +
                ", twarn=" + twarn +
                ", kcwarn=" + kcwarn +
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
        // The wire layout is eleven ints and one long. kcwarn is written before twarn, the reverse
        // of their declaration order. For example, with kcwarn=2 and twarn=0, a reader that
        // followed the field list would get twarn=2 and kcwarn=0.
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.c1);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        dest.writeInt(this.ketone);
        dest.writeInt(this.ktrend);
        dest.writeInt(this.kcwarn);
        dest.writeInt(this.twarn);
        dest.writeInt(this.shedding);
        // The only long in the layout. It must be read with readLong, or electricType is misread.
        dest.writeLong(this.itime);
        dest.writeInt(this.electricType);
    }

    public CGMRecordKS3() {
    }

    /**
     * Follows writeToParcel exactly. CREATOR uses this constructor for new objects.
     */
    public CGMRecordKS3(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.ketone = in.readInt();
        this.ktrend = in.readInt();
        this.kcwarn = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Refills all twelve fields of this existing object in the writeToParcel order. The parcel's
     * read position must be at a record boundary.
     */
    public void readFromParcel(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.ketone = in.readInt();
        this.ktrend = in.readInt();
        this.kcwarn = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel the class. newArray returns an
     * array of nulls.
     */
    public static final Creator<CGMRecordKS3> CREATOR = new Creator<CGMRecordKS3>() {
        @Override
        public CGMRecordKS3 createFromParcel(Parcel source) {
            return new CGMRecordKS3(source);
        }

        @Override
        public CGMRecordKS3[] newArray(int size) {
            return new CGMRecordKS3[size];
        }
    };

    /**
     * A public, mutable template. Each getGlucoseKetoneBean call copies its current values.
     */
    public static CGMRecordKS3 mBean = new CGMRecordKS3();

    /**
     * 获取对象
     *
     * @return 血糖血酮对象
     */
    public static CGMRecordKS3 getGlucoseKetoneBean() {
        // Returns a copy, so changes by the caller never reach mBean. A null mBean throws
        // NullPointerException here.
        return mBean.clone();
    }

    @Override
    public CGMRecordKS3 clone() {

        try {
            // Copies each primitive field by value, so the result shares nothing with the source.
            return (CGMRecordKS3) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the fallback is an all-zero instance, not a copy of this object's
            // values.
            CGMRecordKS3 cloneObj = new CGMRecordKS3();
            return cloneObj;
        }
    }
}
