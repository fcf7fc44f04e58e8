/*
 * Keeps the app's settings in one private SharedPreferences file, through a single shared instance
 * that offers a typed getter and setter for each key. Each setter writes one key and saves it with
 * apply(), and each getter returns a fixed default when the key has never been written.
 * init(Context) must run before any getter or setter, because the preferences handle is assigned
 * only there. clean() and replaceCgm() reset whole groups of keys by calling the setters.
 * getCgm_tmp() and getCalibrator_tmp() build cache file paths from the stored Bluetooth name.
 */
package com.zallanor.sisensing.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * @Description SharePrefrence sputil
 */
public class SettingManager {

    /**
     * Each key string names one entry in the preferences file, and its getter and setter must use
     * the same string. Changing a literal hides any value already stored under the old name. A key
     * must always be read with the same typed method it was written with, because
     * SharedPreferences throws ClassCastException when the types do not match.
     */
    private static final String AGREE_PRIVACY = "AGREE_PRIVACY";
    private static final String AGREE_SELF_TEST = "AGREE_SELF_TEST";
    private static final String ALARM_WAY = "ALARM_WAY";
    private static final String CGM_INVALID = "CGM_INVALID";
    private static final String CGM_REMOVE_MUST = "CGM_REMOVE_MUST";
    private static final String LAST_ALARM_TIME_MILLS = "LAST_ALARM_TIME_MILLS";
    private static final String LINKED_TEXT = "LINKED_TEXT";
    private static final String REALTIME_MONITOR_BLOOD_GLUCOSE = "REALTIME_MONITOR_BLOOD_GLUCOSE";

    /**
     * Name of the preferences file that init opens; every key below lives in this one file.
     */
    private final String SHARE_PREFERENCES = "SISENSING_SEARCH_SET";
    private final String LOGIN_STATUS = "LOGIN_STATUS";
    private final String GLUCOSE_UNIT = "GLUCOSE_UNIT";
    private final String PHONE_NUM = "PHONE_NUM";
    private final String PASSWORD = "PASSWORD";
    private final String NICK_NAME = "NICK_NAME";
    private final String BLE_NAME = "BLE_NAME";
    private final String CGM_INDEX = "CGM_INDEX";
    private final String globalVar = "globalVar";//globalVar
    private final String isActivelyDisconnect = "isActivelyDisconnect";//是否主动断开链接
    private final String BLE_MAC = "BLE_MAC";//蓝牙mac地址
    private final String GENDER = "GENDER";//性别
    private final String AGE = "AGE";//年龄
    private final String DEFAULT_LOW = "DEFAULT_LOW";//默认血糖最低值
    private final String DEFAULT_HIGH = "DEFAULT_HIGH";//默认血糖最高值
    private final String AIM_LOW = "AIM_LOW";//自定义血糖最低值
    private final String AIM_HIGH = "AIM_HIGH";//自定义血糖最高值
    private final String FIGURE = "FIGURE";//血糖诊断指数
    private final String ADMINISTRATOR = "ADMINISTRATOR";//管理员
    private final String SECRET_KEY = "SECRET_KEY";
    private final String FIRST_TIME = "FIRST_TIME";
    private final String RECENT_HOUR_TYPE = "RECENT_HOUR_TYPE";
    private final String ERR_CURRENT_BROKEN_INDEX = "ERR_CURRENT_BROKEN_INDEX";
    private final String ERR_CURRENT_NORMAL_INDEX = "ERR_CURRENT_NORMAL_INDEX";
    private final String SHOW_MONITOR_UNCONNECTED_FRAGMENT = "SHOW_MONITOR_UNCONNECTED_FRAGMENT";
    private final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private final String EXPIRATION_TIME = "EXPIRATION_TIME";
    private final String REFRESH_EXPIRATION_TIME = "REFRESH_EXPIRATION_TIME";
    private final String PATIENT_ID = "PATIENT_ID";
    private final String USER_ID = "USER_ID";
    private final String DEVICE_ID = "DEVICE_ID";
    private final String DR_TYPE = "DR_TYPE";
    private final String BASE_URL_SEARCH = "BASE_URL_SEARCH";
    private final String SELECTED_INSULIN_LSIT = "SELECTED_INSULIN_LSIT";
    private final String NEW_MONITOR = "NEW_MONITOR";
    /**
     * The stored key is the lower-camel string, not the constant's name, so this literal is what
     * must stay stable.
     */
    private final String IS_REALTIME = "isRealtime";


    /**
     * These keys are named exactly like their values, and several setters take a parameter with
     * the same name. Those setters must write this.<name> to reach the key field rather than the
     * argument.
     */
    private final String errCurrent = "errCurrent";//errCurrent
    private final String errTemperature = "errTemperature";//errTemperature
    private final String calibrationIndex = "calibrationIndex";//calibrationIndex

    private final String cgmParameters = "cgmParameters";//cgmParameters
    private final String calibrationFingerBloodValues = "calibrationFingerBloodValues";//calibrationFingerBloodValues

    private final String isNewVersion = "isNewVersion";//isNewVersion

    private final String selectUploadCgm = "selectUploadCgm";//选择上传的CGM
    private final String excelFileName = "excelFileName";//保存上传的excel的文件名
    private final String UpdateModelValues = "UpdateModelValues";
    private final String IS_SHOW_QUESTIONNAIRE1 = "IS_SHOW_QUESTIONNAIRE1";
    private final String IS_SHOW_QUESTIONNAIRE2 = "IS_SHOW_QUESTIONNAIRE2";
    private final String snNumber = "snNumber";
    private final String bleStatus = "BleStatus";

    private String calibrator_tmp;
    private String cgm_tmp;
    /**
     * Kept from init and used only to find the app's files directory when building the cache file
     * paths.
     */
    private Context context;
    /**
     * Static and assigned only in init, so it stays null until then and any getter or setter
     * called earlier throws NullPointerException.
     */
    private static SharedPreferences spf;
    /**
     * Filled lazily by getInstance, and replaced by the instance on which init is called.
     */
    private static SettingManager settingManager = null;

    /**
     * The two glucose unit strings; mmol/L is the default for both unit keys and is what clean()
     * writes back.
     */
    public static final String UNIT_MMOL = "mmol/L";
    public static final String UNIT_MG = "mg/dL";

    /**
     * Private, so new instances come only from getInstance; the preferences still have to be
     * opened with init.
     */
    private SettingManager() {

    }

    /**
     * Expected use is getInstance().init(context) once, before any other call, so that the static
     * handle and the singleton refer to this instance.
     */
    public void init(Context context) {
        this.context = context;
        // MODE_PRIVATE makes the file readable and writable only by this app's user ID.
        spf = context.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
        settingManager = this;
    }

    public static SettingManager getInstance() {
        // The outer check skips the lock once an instance exists, and the inner check under the
        // class lock stops two concurrent first callers from each creating one.
        if (settingManager == null) {
            synchronized (SettingManager.class) {
                if (settingManager == null)
                    settingManager = new SettingManager();
            }
        }
        return settingManager;
    }

    /**
     * Resets account, profile, range, alarm, token and server values by writing explicit values
     * rather than removing keys. Phone number, gender, agreement flags, insulin list, SN number
     * and CGM index are not touched. Each setter commits its own apply(), so the resets are saved
     * one key at a time.
     */
    public void clean() {
        setPassword("");
        setNickName("");
        setGlucoseUnit(UNIT_MMOL);
        // Writes the same string that getDrType returns by default, so a cleaned profile reads the
        // same as a fresh install.
        setDrType("未确诊/健康人");
        setLoginStatus(false);
        setBleName("");
        setBleMac("");
        setAge(22);
        setAdministrator(false);
        // The range values 3.9 and 10.0 match the getter defaults, so default and custom ranges
        // both start equal after a reset.
        setDefaultLow(3.9f);
        setDefaultHigh(10.f);
        setAimHigh(10f);
        setAimLow(3.9f);
        setFigure(0.f);
        // -1 is the same marker getFirstTime returns when nothing is stored, meaning no start time
        // is recorded.
        setFirstTime(-1L);
        setLastAlarmTimeMills(0L);
        setAlarmWay(2);
        setCGMMustRemove(false);
        setCGMInvalid(false);
        setRealtimeMonitorBloodGlucose(false);
        setShowMonitorUnconnectedFragment(true);
        setRecentHourType(1);
        setErrCurrentBrokenIndex(0);
        setErrCurrentNormalIndex(0);
        setSecretKey("");
        setAccessToken("");
        setRefreshToken("");
        setRefreshExpirationTime("");
        setExpirationTime("");
        // -1 for both IDs matches the getter defaults, so callers cannot tell a cleared ID from
        // one that was never set.
        setUserID(-1);
        setDeviceID(-1);
        setPatientID("");
        setBaseUrl("");
    }

    /**
     * Resets only the sensor-session state for a new CGM, keeping login, tokens, profile, ranges
     * and the Bluetooth MAC. Unlike clean(), it sets realtime monitoring to true and CGM index to
     * 0. It empties the Bluetooth name, so getCgm_tmp and getCalibrator_tmp return "" until a new
     * name is stored.
     */
    public void replaceCgm() {
        setFirstTime(-1L);
        setDeviceID(-1);
        setUserID(-1);
        setLastAlarmTimeMills(0L);
        setRealtimeMonitorBloodGlucose(true);
        setCGMMustRemove(false);
        // Stores the enum constant's name, such as "NORMAL", whereas getBleStatus falls back to
        // "0" when the key is absent.
        setBleStatus(BleStatus.NORMAL.name());
        setCGMInvalid(false);
        setErrCurrentBrokenIndex(0);
        setErrCurrentNormalIndex(0);
        setLinkedText("");
        setBleName("");
        setGlobalVar("");
        setCGMIndex(0);
    }

    /**
     * 设置手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        // apply() updates the in-memory map at once and writes to disk in the background. A getter
        // called right after sees the new value even before the write finishes.
        spf.edit().putString(PHONE_NUM, phoneNumber).apply();
    }

    /**
     * 获取手机号
     */
    public String getPhoneNumber() {
        // Returns "" when no phone number has been stored; clean() never resets this key.
        return spf.getString(PHONE_NUM, "");
    }

    /**
     * 设置密码
     */
    public void setPassword(String psw) {
        spf.edit().putString(PASSWORD, psw).apply();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return spf.getString(PASSWORD, "");
    }

    /**
     * 分享获取血糖单位 mmol/L or mg/dL
     */
    public String getGlucoseUnit() {
        // Falls back to mmol/L when no unit was saved, the same value clean() writes.
        return spf.getString(GLUCOSE_UNIT, UNIT_MMOL);
    }

    /**
     * 分享设置血糖单位 mmol/L or mg/dL
     */
    public void setGlucoseUnit(String glucoseUnit) {
        spf.edit().putString(GLUCOSE_UNIT, glucoseUnit).apply();
    }

    /**
     * 设置新的CGM血糖单位 mmol/L
     */
    public void setNewMonitor(String newMonitor) {
        // Kept under its own key, separate from GLUCOSE_UNIT, though both default to mmol/L.
        spf.edit().putString(NEW_MONITOR, newMonitor).apply();
    }

    /**
     * 获取血糖单位 mmol/L or mg/dL
     */
    public String getNewMonitor() {
        return spf.getString(NEW_MONITOR, UNIT_MMOL);
    }

    /**
     * 设置用户名
     */
    public void setNickName(String name) {
        spf.edit().putString(NICK_NAME, name).apply();
    }

    /**
     * 获取用户名
     */
    public String getNickName() {
        return spf.getString(NICK_NAME, "");
    }

    /**
     * 设置登录状态
     */
    public void setLoginStatus(boolean login) {
        spf.edit().putBoolean(LOGIN_STATUS, login).apply();
    }

    /**
     * 返回登录状态
     */
    public boolean getLoginStatus() {
        // false by default, so a fresh install reads as logged out, the same as after clean().
        return spf.getBoolean(LOGIN_STATUS, false);
    }

    /**
     * 设置isRealtime状态
     */
    public void setIS_REALTIME(boolean isRealtime) {
        spf.edit().putBoolean(IS_REALTIME, isRealtime).apply();
    }

    /**
     * 返回isRealtime状态
     */
    public boolean isRealTime() {
        return spf.getBoolean(IS_REALTIME, false);
    }

    /**
     * 设置性别
     */
    public void setGender(int sex) {
        spf.edit().putInt(GENDER, sex).apply();
    }

    /**
     * 获取性别
     */
    public int getGender() {
        // Returns 1 when no gender was stored, and clean() does not reset it.
        return spf.getInt(GENDER, 1);
    }

    /**
     * 设置蓝牙名称
     */
    public void setBleName(String blename) {
        spf.edit().putString(BLE_NAME, blename).apply();
    }

    /**
     * 获取蓝牙名称
     */
    public String getBleName() {
        return spf.getString(BLE_NAME, "");
    }

    /**
     * 设置CGM当前使用通道
     */
    public void setCGMIndex(int cgmIndex) {
        spf.edit().putInt(CGM_INDEX, cgmIndex).apply();
    }

    /**
     * 获取CGM当前使用通道
     */
    public int getCgmIndex() {
        // Defaults to 0, the same value replaceCgm() writes.
        return spf.getInt(CGM_INDEX, 0);
    }

    /**
     * 设置globalVar
     */
    public void setGlobalVar(String globalVar) {
        // this.globalVar is the key field; the bare name would be the new value passed in.
        spf.edit().putString(this.globalVar, globalVar).apply();
    }

    /**
     * 获取globalVar
     */
    public String getGlobalVar() {
        return spf.getString(this.globalVar, "");
    }

    /**
     * 设置selectUploadCgm
     */
    public void setSelectUploadCgm(String selectUploadCgm) {
        spf.edit().putString(this.selectUploadCgm, selectUploadCgm).apply();
    }

    /**
     * 获取selectUploadCgm
     */
    public String getSelectUploadCgm() {
        // There is no parameter here, so the bare name already refers to the key field.
        return spf.getString(selectUploadCgm, "");
    }

    /**
     * 设置EXCEL的文件名
     */
    public void setExcelFileName(String excelFileName) {
        spf.edit().putString(this.excelFileName, excelFileName).apply();
    }

    /**
     * 获取EXCEL的文件名
     */
    public String getExcelFileName() {
        return spf.getString(this.excelFileName, "");
    }

    /**
     * 设置UpdateModelValues
     */
    public void setUpdateModelValues(String updateModelValues) {
        spf.edit().putString(UpdateModelValues, updateModelValues).apply();
    }

    /**
     * 获取UpdateModelValues
     */
    public String getUpdateModelValues() {
        return spf.getString(UpdateModelValues, "");
    }

    /**
     * 设置当前主动断开链接
     */
    public void setActivelyDisconnect(boolean activelyDisconnect) {
        spf.edit().putBoolean(isActivelyDisconnect, activelyDisconnect).apply();
    }

    /**
     * 获取当前是否是主动断开链接
     */
    public boolean isActivelyDisconnect() {
        return spf.getBoolean(isActivelyDisconnect, false);
    }

    /**
     * 设置蓝牙mac
     */
    public void setBleMac(String bleMac) {
        spf.edit().putString(BLE_MAC, bleMac).apply();
    }

    /**
     * 获取蓝牙mac
     */
    public String getBleMac() {
        return spf.getString(BLE_MAC, "");
    }

    /**
     * 蓝牙和病人信息对应文件内容存储
     */
    public void setLinkedText(String linkedText) {
        spf.edit().putString(LINKED_TEXT, linkedText).apply();
    }

    /**
     * 蓝牙和病人信息对应文件内容存储
     */
    public String getLinkedText() {
        return spf.getString(LINKED_TEXT, "");
    }

    /**
     * 设置年龄
     */
    public void setAge(int age) {
        spf.edit().putInt(AGE, age).apply();
    }

    /**
     * 获取年龄
     */
    public int getAge() {
        // Default 22 is the same age clean() writes back.
        return spf.getInt(AGE, 22);
    }

    /**
     * 设置曲线的时间类型
     */
    public void setRecentHourType(int hourType) {
        spf.edit().putInt(RECENT_HOUR_TYPE, hourType).apply();
    }

    /**
     * 获取曲线的时间类型
     * 默认1
     */
    public int getRecentHourType() {
        return spf.getInt(RECENT_HOUR_TYPE, 1);
    }

    /**
     * 设置饮食推荐最低值
     */
    public void setDefaultLow(float defaultLow) {
        spf.edit().putFloat(DEFAULT_LOW, defaultLow).apply();
    }

    /**
     * 获取饮食推荐最低值
     */
    public float getDefaultLow() {
        // Default range is 3.9 to 10.0, the same pair clean() restores for both default and custom
        // values.
        return spf.getFloat(DEFAULT_LOW, 3.9f);
    }

    /**
     * 设置饮食推荐最高值
     */
    public void setDefaultHigh(float defaultHigh) {
        spf.edit().putFloat(DEFAULT_HIGH, defaultHigh).apply();
    }

    /**
     * 获取饮食推荐最高值
     * 默认 10.0
     */
    public float getDefaultHigh() {
        return spf.getFloat(DEFAULT_HIGH, 10.0f);
    }

    /**
     * 设置自定义血糖控制目标最低值
     */
    public void setAimLow(float aimLow) {
        spf.edit().putFloat(AIM_LOW, aimLow).apply();
    }

    /**
     * 获取自定义血糖控制目标最低值
     * 默认 3.9
     */
    public float getAimLow() {
        // Custom target bounds share the default range's fallback values, so they are equal until
        // the user changes them.
        return spf.getFloat(AIM_LOW, 3.9f);
    }

    /**
     * 设置自定义血糖控制目标最高值
     */
    public void setAimHigh(float aimHigh) {
        spf.edit().putFloat(AIM_HIGH, aimHigh).apply();
    }

    /**
     * 获取自定义血糖控制目标最高值
     * 默认 10.0
     */
    public float getAimHigh() {
        return spf.getFloat(AIM_HIGH, 10.0f);
    }

    /**
     * 设置血糖诊断指数
     */
    public void setFigure(float figure) {
        spf.edit().putFloat(FIGURE, figure).apply();
    }

    /**
     * 获取血糖诊断指数
     * 默认 0.0
     */
    public float getFigure() {
        // Defaults to 0.0, the value clean() also writes.
        return spf.getFloat(FIGURE, 0.0f);
    }

    /**
     * 设置管理员
     */
    public void setAdministrator(boolean administrator) {
        spf.edit().putBoolean(ADMINISTRATOR, administrator).apply();
    }

    /**
     * 是否是管理员
     */
    public boolean isAdministrator() {
        return spf.getBoolean(ADMINISTRATOR, false);
    }

    /**
     * 设置第一次使用的时间 毫秒为单位
     */
    public void setFirstTime(long firstTime) {
        spf.edit().putLong(FIRST_TIME, firstTime).apply();
    }

    /**
     * 获取默认的开始时间
     */
    public long getFirstTime() {
        // -1 means no first-use time is stored; both clean() and replaceCgm() write this same
        // marker.
        return spf.getLong(FIRST_TIME, -1);
    }

    /**
     * 设置上次报警的时间 毫秒为单位
     */
    public void setLastAlarmTimeMills(long lastAlarmTimeMills) {
        spf.edit().putLong(LAST_ALARM_TIME_MILLS, lastAlarmTimeMills).apply();
    }

    /**
     * 获取上次报警的时间
     * 默认0
     */
    public long getLastAlarmTimeMills() {
        // 0 means no alarm has been recorded; both reset methods write 0 here too.
        return spf.getLong(LAST_ALARM_TIME_MILLS, 0L);
    }

    /**
     * 设置电流异常的码
     */
    public void setErrCurrentBrokenIndex(int errCurrentBrokenIndex) {
        spf.edit().putInt(ERR_CURRENT_BROKEN_INDEX, errCurrentBrokenIndex).apply();
    }

    /**
     * 获取电流异常的码
     */
    public int getErrCurrentBrokenIndex() {
        return spf.getInt(ERR_CURRENT_BROKEN_INDEX, 0);
    }

    /**
     * 设置电流异常的码
     */
    public void setErrCurrentNormalIndex(int errCurrentNormalIndex) {
        spf.edit().putInt(ERR_CURRENT_NORMAL_INDEX, errCurrentNormalIndex).apply();
    }

    /**
     * 获取电流异常的码
     */
    public int getErrCurrentNormalIndex() {
        return spf.getInt(ERR_CURRENT_NORMAL_INDEX, 0);
    }
    /**
     * 设置报警方式
     */
    public void setAlarmWay(int alarmWay) {
        spf.edit().putInt(ALARM_WAY, alarmWay).apply();
    }

    /**
     * 获取报警方式
     * 默认2
     */
    public int getAlarmWay() {
        // Default 2 is the same value clean() writes.
        return spf.getInt(ALARM_WAY, 2);
    }

    /**
     * 设置当前正在实时监测
     */
    public void setRealtimeMonitorBloodGlucose(boolean realtime) {
        spf.edit().putBoolean(REALTIME_MONITOR_BLOOD_GLUCOSE, realtime).apply();
    }

    /**
     * 获取当前是否在实时监测
     */
    public boolean getRealtimeMonitorBloodGlucose() {
        return spf.getBoolean(REALTIME_MONITOR_BLOOD_GLUCOSE, false);
    }

    /**
     * 设置CGM必须取下
     */
    public void setCGMMustRemove(boolean isRemove) {
        spf.edit().putBoolean(CGM_REMOVE_MUST, isRemove).apply();
    }

    /**
     * 获取当前是否是需要立即取下CGM
     */
    public boolean isCGMMustRemove() {
        return spf.getBoolean(CGM_REMOVE_MUST, false);
    }

    /**
     * 设置CGM 本次使用期间失效,需要立即替换
     */
    public void setCGMInvalid(boolean isInvalid) {
        spf.edit().putBoolean(CGM_INVALID, isInvalid).apply();
    }

    /**
     * 获取CGM本次使用期间是否失效
     */
    public boolean isCGMInvalid() {
        return spf.getBoolean(CGM_INVALID, false);
    }

    /**
     * 根据当前异常码，判断CGM是否可恢复
     */
    public boolean isCGMRecoverable() {
        // True only for a strictly positive broken-current index: 0, the default and the value
        // both resets write, gives false, and 3 gives true.
        return getErrCurrentBrokenIndex() > 0;
    }


    /**
     * 获取是否同意隐私声明
     */
    public boolean isAgreePrivacy() {
        return spf.getBoolean(AGREE_PRIVACY, false);
    }

    /**
     * 设置是否同意隐私声明
     */
    public void setAgreePrivacy(boolean isAgreePrivacy) {
        spf.edit().putBoolean(AGREE_PRIVACY, isAgreePrivacy).apply();
    }

    /**
     * 获取是否同意自主检测协议
     */
    public boolean isAgreeSelfTest() {
        return spf.getBoolean(AGREE_SELF_TEST, false);
    }

    /**
     * 设置是否同意自主检测协议
     */
    public void setAgreeSelfTest(boolean isAgreeSelfTest) {
        spf.edit().putBoolean(AGREE_SELF_TEST, isAgreeSelfTest).apply();
    }

    /**
     * 获取是否是新版本
     */
    public boolean isNewVersion() {
        return spf.getBoolean(isNewVersion, false);
    }

    /**
     * 设置是否是新版本
     */
    public void setNewVersion(boolean isNewVersion) {
        spf.edit().putBoolean(this.isNewVersion, isNewVersion).apply();
    }

    /**
     * 是否是未连接状态的首页
     */
    public void setShowMonitorUnconnectedFragment(boolean unconnectedFragment) {
        spf.edit().putBoolean(SHOW_MONITOR_UNCONNECTED_FRAGMENT, unconnectedFragment).apply();
    }

    /**
     * 是否是未连接状态的首页
     */
    public boolean isShowMonitorUnconnectedFragment() {
        // Unlike most flags here, this one defaults to true, and clean() sets it back to true.
        return spf.getBoolean(SHOW_MONITOR_UNCONNECTED_FRAGMENT, true);
    }

    /**
     * 设置临时的SecretKey
     */
    public void setSecretKey(String secretKey) {
        spf.edit().putString(SECRET_KEY, secretKey).apply();
    }

    /**
     * 获取临时的SecretKey
     */
    public String getSecretKey() {
        return spf.getString(SECRET_KEY, "");
    }

    /**
     * 设置临时的accessToken
     */
    public void setAccessToken(String accessToken) {
        spf.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * 获取临时的accessToken
     */
    public String getAccessToken() {
        // Tokens and both expiration times are stored as plain strings and are not parsed here.
        // clean() empties all of them.
        return spf.getString(ACCESS_TOKEN, "");
    }

    /**
     * 设置临时的refreshToken
     */
    public void setRefreshToken(String refreshToken) {
        spf.edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * 获取临时的refreshToken
     */
    public String getRefreshToken() {
        return spf.getString(REFRESH_TOKEN, "");
    }

    /**
     * 设置临时的expirationTime
     */
    public void setExpirationTime(String expirationTime) {
        spf.edit().putString(EXPIRATION_TIME, expirationTime).apply();
    }

    /**
     * 获取临时的expirationTime
     */
    public String getExpirationTime() {
        return spf.getString(EXPIRATION_TIME, "");
    }

    /**
     * 设置临时的refreshExpirationTime
     */
    public void setRefreshExpirationTime(String refreshExpirationTime) {
        spf.edit().putString(REFRESH_EXPIRATION_TIME, refreshExpirationTime).apply();
    }

    /**
     * 获取临时的refreshExpirationTime
     */
    public String getRefreshExpirationTime() {
        return spf.getString(REFRESH_EXPIRATION_TIME, "");
    }

    /**
     * 设置临时的patientID
     */
    public void setPatientID(String patientID) {
        spf.edit().putString(PATIENT_ID, patientID).apply();
    }

    /**
     * 获取临时的patientID
     */
    public String getPatientID() {
        return spf.getString(PATIENT_ID, "");
    }

    /**
     * 设置临时的userID
     */
    public void setUserID(int userID) {
        spf.edit().putInt(USER_ID, userID).apply();
    }

    /**
     * 获取临时的userID
     */
    public int getUserID() {
        // -1 is returned when no user ID is stored, the same value both reset methods write.
        return spf.getInt(USER_ID, -1);
    }

    /**
     * 设置临时的deviceID
     */
    public void setDeviceID(int deviceID) {
        spf.edit().putInt(DEVICE_ID, deviceID).apply();
    }

    /**
     * 获取临时的deviceID
     */
    public int getDeviceID() {
        return spf.getInt(DEVICE_ID, -1);
    }

    /**
     * 设置drType
     */
    public void setDrType(String drType) {
        spf.edit().putString(DR_TYPE, drType).apply();
    }

    /**
     * 获取drType
     */
    public String getDrType() {
        // The default diagnosis-type string equals the one clean() writes.
        return spf.getString(DR_TYPE, "未确诊/健康人");
    }

    /**
     * 设置domain
     */
    public void setBaseUrl(String baseUrl) {
        spf.edit().putString(BASE_URL_SEARCH, baseUrl).apply();
    }

    /**
     * 获取默认domain
     * 为空
     */
    public String getBaseUrl() {
        // Empty by default, and clean() clears it back to "".
        return spf.getString(BASE_URL_SEARCH, "");
    }

    /**
     * 设置胰岛素列表
     */
    public void setInsulinList(String insulinList) {
        spf.edit().putString(SELECTED_INSULIN_LSIT, insulinList).apply();
    }

    /**
     * 获取胰岛素列表
     */
    public String getInsulinList() {
        return spf.getString(SELECTED_INSULIN_LSIT, "");
    }

    /**
     * 设置校准的参数
     */
    public void setCgmParameters(String cgmParameters) {
        spf.edit().putString(this.cgmParameters, cgmParameters).apply();
    }

    /**
     * 获取校准的参数
     */
    public String getCgmParameters() {
        // Held as one opaque string; any structure inside it is up to the caller.
        return spf.getString(this.cgmParameters, "");
    }

    /**
     * 设置errCurrent
     */
    public void setErrCurrent(int errCurrent) {
        spf.edit().putInt(this.errCurrent, errCurrent).apply();
    }

    /**
     * 获取errCurrent
     */
    public int getErrCurrent() {
        // Error counters default to 0 and are not reset by either reset method.
        return spf.getInt(this.errCurrent, 0);
    }

    /**
     * 设置errTemperature
     */
    public void setErrTemperature(int errTemperature) {
        spf.edit().putInt(this.errTemperature, errTemperature).apply();
    }

    /**
     * 获取errTemperature
     */
    public int getErrTemperature() {
        return spf.getInt(this.errTemperature, 0);
    }

    /**
     * 设置CGM的SN Number
     */
    public void setSnNumber(String snNumber) {
        spf.edit().putString(this.snNumber, snNumber).apply();
    }

    /**
     * 获取CGM的SN Number
     */
    public String getSnNumber() {
        return spf.getString(this.snNumber, "");
    }

    /**
     * 获取CGM缓存文件
     */
    public String getCgm_tmp() {
        // TextUtils.isEmpty is true for both null and "", so a missing or cleared Bluetooth name
        // yields "" instead of a path.
        if (TextUtils.isEmpty(getBleName())) {
            return "";
        }
        // Builds <filesDir>/cgm_tmp_<name>.dat. For a Bluetooth name ABC this gives
        // <filesDir>/cgm_tmp_ABC.dat, so each sensor name has its own cache file.
        return context.getFilesDir().getAbsolutePath() + "/cgm_tmp_" + getBleName() + ".dat";
    }

    /**
     * 获取校准缓存文件
     */
    public String getCalibrator_tmp() {
        if (TextUtils.isEmpty(getBleName())) {
            return "";
        }
        // Same pattern with the calibrator_tmp_ prefix. For name ABC this gives
        // <filesDir>/calibrator_tmp_ABC.dat.
        return context.getFilesDir().getAbsolutePath() + "/calibrator_tmp_" + getBleName() + ".dat";
    }

    /**
     * 设置是否展示调查问卷
     */
    public void setIS_SHOW_QUESTIONNAIRE1(int IS_SHOW_QUESTIONNAIRE1) {
        spf.edit().putInt(this.IS_SHOW_QUESTIONNAIRE1, IS_SHOW_QUESTIONNAIRE1).apply();
    }

    /**
     * 获取是否显示调查问卷
     */
    public int getIS_SHOW_QUESTIONNAIRE1() {
        // Questionnaire flags are stored as ints defaulting to 0, and neither reset method changes
        // them.
        return spf.getInt(this.IS_SHOW_QUESTIONNAIRE1, 0);
    }

    /**
     * 设置是否展示调查问卷
     */
    public void setIS_SHOW_QUESTIONNAIRE2(int IS_SHOW_QUESTIONNAIRE2) {
        spf.edit().putInt(this.IS_SHOW_QUESTIONNAIRE2, IS_SHOW_QUESTIONNAIRE2).apply();
    }

    /**
     * 获取是否显示调查问卷
     */
    public int getIS_SHOW_QUESTIONNAIRE2() {
        return spf.getInt(this.IS_SHOW_QUESTIONNAIRE2, 0);
    }

    /**
     * 设置蓝牙状态
     */
    public void setBleStatus(String bleStatus) {
        spf.edit().putString(this.bleStatus, bleStatus).apply();
    }

    /**
     * 获取蓝牙状态
     * 默认"0"
     */
    public String getBleStatus() {
        // Falls back to "0" when nothing is stored, while replaceCgm() stores enum names. Callers
        // comparing against those names must also handle "0".
        return spf.getString(this.bleStatus, "0");
    }

}
