/*
 * Describes one row of the CgmFingerBloodEntity table. Room maps each annotated field to a column.
 * The same twelve fields are written to and read from an Android Parcel in one fixed order, so
 * instances can travel between components. A new object starts with isCheck 2 and upload -1, while
 * one rebuilt from a parcel takes every value from the parcel.
 */
package com.zallanor.sisensing.entity.CgmFingerBloodEntity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * <p>
 * Description: 指血校准数据表
 * <p>
 */
@Entity(tableName = "CgmFingerBloodEntity")
public class CgmFingerBloodEntity implements Parcelable {

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next AUTOINCREMENT value.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long id;

    //网络dataId
    @ColumnInfo(name = "dataId")
    private String dataId;

    //调研时间
    @ColumnInfo(name = "surveyTime")
    private int surveyTime;
    //指血返回的测量值的id
    @ColumnInfo(name = "rId")
    private int rId;
    //指血测量值
    @ColumnInfo(name = "glucoseValue")
    private float glucoseValue;
    //标记指血校准是否使用 0=使用 1=未使用 2=默认未校准
    @ColumnInfo(name = "isCheck")
    private int isCheck = 2;
    //时间点
    @ColumnInfo(name = "glucoseTime")
    private long glucoseTime;
    //是否上传 0=上传 1=未上传 默认-1
    @ColumnInfo(name = "upload")
    private int upload = -1;
    /**
     * bleName and phoneNumber map to nullable TEXT columns, unlike the numeric fields, which are
     * NOT NULL.
     */
    @ColumnInfo(name = "bleName")
    private String bleName;
    @ColumnInfo(name = "phoneNumber")
    private String phoneNumber;

    /**
     * 查询线程时序值
     * 0->1、2、3
     * 1->4、5、6
     */
    @ColumnInfo(name = "calibrationIndex")
    private int calibrationIndex;

    /**
     * Stored as an INTEGER column, 1 for true and 0 for false.
     */
    @ColumnInfo(name = "isReCali")
    private boolean isReCali;

    /**
     * Keeps the field defaults, so an entity built here is stored with isCheck 2 and upload -1
     * unless set otherwise.
     */
    public CgmFingerBloodEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later value.
     */
    protected CgmFingerBloodEntity(Parcel in) {
        id = in.readLong();
        dataId = in.readString();
        surveyTime = in.readInt();
        rId = in.readInt();
        glucoseValue = in.readFloat();
        isCheck = in.readInt();
        glucoseTime = in.readLong();
        upload = in.readInt();
        bleName = in.readString();
        phoneNumber = in.readString();
        calibrationIndex = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for isReCali.
        isReCali = in.readByte() != 0;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getSurveyTime() {
        return surveyTime;
    }

    public void setSurveyTime(int surveyTime) {
        this.surveyTime = surveyTime;
    }

    public int getRId() {
        return rId;
    }

    public void setRId(int rId) {
        this.rId = rId;
    }

    public float getGlucoseValue() {
        return glucoseValue;
    }

    public void setGlucoseValue(float glucoseValue) {
        this.glucoseValue = glucoseValue;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public long getGlucoseTime() {
        return glucoseTime;
    }

    public void setGlucoseTime(long glucoseTime) {
        this.glucoseTime = glucoseTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        return "CgmFingerBloodEntity{" +
                "id=" + id +
                ", dataId='" + dataId + '\'' +
                ", surveyTime=" + surveyTime +
                ", rId=" + rId +
                ", glucoseValue=" + glucoseValue +
                ", isCheck=" + isCheck +
                ", glucoseTime='" + glucoseTime + '\'' +
                ", upload=" + upload +
                '}';
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getCalibrationIndex() {
        return calibrationIndex;
    }

    public void setCalibrationIndex(int calibrationIndex) {
        this.calibrationIndex = calibrationIndex;
    }

    public boolean getIsReCali() { return isReCali; }

    public void setIsReCali(boolean isReCali) { this.isReCali = isReCali; }

    public String getPhoneNumber() { return phoneNumber; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(dataId);
        dest.writeInt(surveyTime);
        dest.writeInt(rId);
        dest.writeFloat(glucoseValue);
        dest.writeInt(isCheck);
        dest.writeLong(glucoseTime);
        dest.writeInt(upload);
        dest.writeString(bleName);
        dest.writeString(phoneNumber);
        dest.writeInt(calibrationIndex);
        // A Parcel here stores the boolean as one byte, 1 or 0.
        dest.writeByte((byte) (isReCali ? 1 : 0));
    }

    /**
     * Parcelable classes must expose this static CREATOR; it rebuilds single entities through the
     * Parcel constructor and sizes arrays for bulk reads.
     */
    public static final Creator<CgmFingerBloodEntity> CREATOR = new Creator<CgmFingerBloodEntity>() {
        @Override
        public CgmFingerBloodEntity createFromParcel(Parcel in) {
            return new CgmFingerBloodEntity(in);
        }

        @Override
        public CgmFingerBloodEntity[] newArray(int size) {
            return new CgmFingerBloodEntity[size];
        }
    };
}
