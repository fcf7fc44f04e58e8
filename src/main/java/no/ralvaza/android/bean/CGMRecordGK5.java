/*
 * Holds one combined glucose-and-ketone reading with raw currents, temperature, trends, warning
 * values, a shedding mark, a time and an electrode type. It moves in three ways: Gson maps JSON
 * keys onto fields through SerializedName, Parcel writing and reading carry it across Android
 * components, and clone copies it. writeToParcel, the Parcel constructor and readFromParcel share
 * one field order, so all three must change together. A public static mBean acts as a template
 * that getGlucoseKetoneBean copies. Because every field is a primitive, each copy is independent
 * of the template and of other copies.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 血糖血酮数据bean
 */
public class CGMRecordGK5 implements Parcelable, Cloneable {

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
    @SerializedName(value = "c2")
    private int c2;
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
     * 血酮值
     */
    @SerializedName(value = "ketone")
    private int ketone;
    /**
     * 血酮趋势
     */
    @SerializedName(value = "ktrend")
    private int ktrend;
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
     * Gson can build instances through this no-argument constructor and then fill fields by JSON
     * key. The glucose field is read from the key "glouse". electricType has no SerializedName, so
     * it falls under Gson's field naming policy.
     */
    public CGMRecordGK5() {
    }

    public int getC1() {
        return c1;
    }

    public int getC2() {
        return c2;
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

    public void setC1(int c1) {
        this.c1 = c1;
    }

    public void setC2(int c2) {
        this.c2 = c2;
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

    @Override
    public String toString() {
        return "CGMRecordGK5{" +
                "index=" + index +
                ", temp=" + temp +
                ", c1=" + c1 +
                ", c2=" + c2 +
                ", dump=" + dump +
                ", reindex=" + reindex +
                ", glucose=" + glucose +
                ", gtrend=" + gtrend +
                ", twarn=" + twarn +
                ", gcwarn=" + gcwarn +
                ", ketone=" + ketone +
                ", ktrend=" + ktrend +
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
        // The wire layout is fourteen ints and one long, and it is not in declaration order:
        // gcwarn comes before ketone and twarn after ktrend. For example, with gcwarn=1,
        // ketone=50, ktrend=2 and twarn=0, a reader that followed the field list instead would get
        // twarn=1, gcwarn=50, ketone=2 and ktrend=0.
        dest.writeInt(this.index);
        dest.writeInt(this.temp);
        dest.writeInt(this.c1);
        dest.writeInt(this.c2);
        dest.writeInt(this.dump);
        dest.writeInt(this.reindex);
        dest.writeInt(this.glucose);
        dest.writeInt(this.gtrend);
        dest.writeInt(this.gcwarn);
        dest.writeInt(this.ketone);
        dest.writeInt(this.ktrend);
        dest.writeInt(this.twarn);
        dest.writeInt(this.shedding);
        // itime is the only 64-bit value and must stay paired with readLong. Reading it as an int
        // would misalign electricType and every later value.
        dest.writeLong(this.itime);
        dest.writeInt(this.electricType);
    }

    /**
     * Reads in the same sequence as writeToParcel. CREATOR uses this constructor to build a fresh
     * object.
     */
    public CGMRecordGK5(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.c2 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.glucose = in.readInt();
        this.gtrend = in.readInt();
        this.gcwarn = in.readInt();
        this.ketone = in.readInt();
        this.ktrend = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Uses the same sequence as the Parcel constructor but overwrites all fifteen fields of an
     * existing instance in place. The parcel's read position must sit at the start of a record
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.index = in.readInt();
        this.temp = in.readInt();
        this.c1 = in.readInt();
        this.c2 = in.readInt();
        this.dump = in.readInt();
        this.reindex = in.readInt();
        this.glucose = in.readInt();
        this.gtrend = in.readInt();
        this.gcwarn = in.readInt();
        this.ketone = in.readInt();
        this.ktrend = in.readInt();
        this.twarn = in.readInt();
        this.shedding = in.readInt();
        this.itime = in.readLong();
        this.electricType = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR field by name when it unparcels the class.
     * newArray returns an array of nulls.
     */
    public static final Creator<CGMRecordGK5> CREATOR = new Creator<CGMRecordGK5>() {
        @Override
        public CGMRecordGK5 createFromParcel(Parcel source) {
            return new CGMRecordGK5(source);
        }

        @Override
        public CGMRecordGK5[] newArray(int size) {
            return new CGMRecordGK5[size];
        }
    };

    /**
     * A public, mutable template. Changing its fields changes what every later
     * getGlucoseKetoneBean call returns.
     */
    public static CGMRecordGK5 mBean = new CGMRecordGK5();

    /**
     * 获取GK5实例对象
     *
     * @return GK5
     */
    public static CGMRecordGK5 getGlucoseKetoneBean() {
        // Callers get a copy, so they can fill it in without touching mBean. If mBean has been set
        // to null, this throws NullPointerException.
        return mBean.clone();
    }

    @Override
    public CGMRecordGK5 clone() {

        try {
            // super.clone copies each field by value. Because all fields are primitives, the copy
            // is fully independent.
            return (CGMRecordGK5) super.clone();
        } catch (CloneNotSupportedException e) {
            // When cloning fails, the fallback is a new all-zero instance, not a copy of this
            // object's values.
            CGMRecordGK5 cloneObj = new CGMRecordGK5();
            return cloneObj;
        }
    }
}
