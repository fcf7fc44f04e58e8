package com.no.ralvaza.enanddecryption;

/**
 * Static JNI entry points. Every call depends on the native library loaded below, and most return
 * 0 for success and -1 for failure.
 */
public class CGMDataHandle130 {
    static {
        // Runs once when the class is first touched. If the library is missing, class
        // initialisation fails with UnsatisfiedLinkError before any native method can be called.
        System.loadLibrary("data-handle-lib");
    }

    /**
     * 功能说明：设备ID发现
     * @return  0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GlobalFindID(byte[] Src);

    /**
     * 功能说明：注册Custid
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GlobalRegisterCustId(int custId, byte[] p8SessionSerNum);
    /**
     * 功能说明：AES解码
     * @param   p8Data             [in]解密内容
     * @param   p8Key              [in]秘钥
     * @param   u16length          [in]解密数据长度 ，16或32或48或64或80或96或112或128
     * @return  0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int AES_DECRYPT( byte[] p8Data, byte[] p8Key, int u16length);
    /**
     * 功能说明：AES编码
     * @param   p8Data             [in]编码内容
     * @param   p8Key              [in]秘钥
     * @param   u16length          [in]解密数据长度，16或32或48或
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int AES_ENCRYPT (byte[] p8Data, byte[] p8Key, int u16length);
    /**
     * 功能说明：新盘GlucoseData解析
     * @param	b8GS3DATA		[in]1对应sign零点错误固定2048数据；0对应活动曲线数据
     * @param	u23InitialTimestamp	[in]初始化时间戳
     * @param	u7TimestampCnt		[in]累加标识
     * @param	p8Src			[in]数据包数组210byte
     * @param	p8Format		[out]数据包数组26byte
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GS3GlucoseData (boolean b8GS3DATA, long u23InitialTimestamp, int u7TimestampCnt, byte[] p8Src, int p8Format);
    /**
     * 功能说明：新盘RawData数据解析
     * @param	b8GS3DATA				[in]1对应sign零点错误固定2048数据；0对应活动曲线数据
     * @param	u23InitialTimestamp		[in]初始化时间戳
     * @param	u7TimestampCnt			[in]累加标识
     * @param	p8Src					[in]数据包数组210byte
     * @param	p8Format				[out]数据包数组126byte
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GS3RawData (boolean b8GS3DATA, long u23InitialTimestamp, int u7TimestampCnt, byte[] p8Src, int p8Format);
    /**
     * 功能说明：新盘数据固定1985数据处理分割
     * @param	p8Src				[in]数据包数组，长度224byte
     * @param	p16Start			[out]数据包，正确数据从数据4个长度数组如[32, 65, 96, 128], 好坏数据[0, 128, 1510, 2048, 2112]
     * @param	p8Err				[out]新盘的数据bool数组[0],bool数组，正确或者错误标记[1]
     * @param	b8isFirstPacket	[out]数据第一包，第一次上电[0]
     * @param	u8PackSize			[out]数据包长度		[1]
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GS3SpiltData( byte[] p8Src, int[] p16Start, byte[] p8Err, boolean b8isFirstPacket, int u8PackSize );
    /**
     * Same 0 / -1 return convention as the documented natives. Array arguments are filled or read
     * in place by native code, so their sizes must match what the native side expects.
     */
    public static native int GKS2GlucoseData(boolean u8cmdId, long u8restKeyUpdCnt, int p8restKeyUpdMap, byte[] p8SendDataBuff, int u8datalen);
    /**
     * 功能说明：KS 1.0秘钥管理
     * @param	b8last				[in]是否为最后一次更新
     * @param	u8HKey				[in]第一件事下发key值缓存
     * @param	u16Time				[in]复位时间戳
     * @param	u8RestKeyIndex		[in]复位秘钥索引
     * @param	p8Src				[in]第一件事下发key
     * @param	u8Len				[in]第一件事下发key
     * @return 0对应TRUE，正确 -1对应FALSE，错误
     */
    public static native int GKS2RawData (boolean b8last, byte[] u8HKey, long u16Time, int u8RestKeyIndex, byte[] p8Src, int u8Len);
    /**
     * Output arrays such as p8RawData and p8Msg must be allocated by the caller before the call,
     * because native code writes into them.
     */
    public static native int V110RawData (int p16Len, boolean b8GLUCOSEDATA, byte[] p8GlucoseData, byte[]p8RawData, int u8CalVal,int u7MinVal, byte[] p8Msg, int p16Temp);
    public static native int V110SpiltData (int FrameLen, byte[] p8Src, int[] p16Start, byte [] p8Err, boolean b8KS2DATA, byte[] sampleSecondTime);
    public static native int V120KSSpiltData (int u8cmdId, byte[] p8Src, int[] u8datalen, byte[] p8SendDataBuff, boolean b8KSDATA, byte[] u16start, int u8len);
    public static native int V120SpiltData (int lactate, byte[] p8Src, int[] TimeStamp, byte[] StartInd, boolean RawData, byte[] GlucoseData, int TimeStampCnt );
    public static native int V120RawData (int Cmd, boolean b8Start, byte[]p8GlucoseData, long u23CalVal, int u7MinVal, byte[] p8RawData, int p8len);
    public static native int V120ThreeRawData (int cmd, boolean b8LowBragg, int p16Len, int index, byte [] dst, int p8len);
    public static native int V120SpiltDataLactate (int Cmd, byte[] p8Src, int cmd, int[] p16Start, byte [] p8Err, boolean lactate);
    public static native int V120Activation ( int index, boolean b8LowBragg, byte[] src, long SensorCspket, int p16Len, byte[] dst, int p8len);
    public static native int v120SetSecretkey ( int cmd, boolean b8LowBragg, int ReservedNumbers, byte[] p8secret_key1, byte[] p8secret_key2, int p8len);
    public static native int v120RegisterKey(byte [] src, int MaxKeyNum, byte[] dst);
    public static native int V120GKSActivation (boolean b8LowBragg, byte[] src, long SensorCspket, int p16Len, int index,  byte [] GLInfo, int p8len);
    public static native int V120GKSActivationNoSens (boolean b8LowBragg, byte[] src, long SensorCspket,   byte [] p8secret_key1, int p8len);
    public static native int V120DeviceInformation ( int cmd, boolean b8LowBragg, byte[] src,  int p16Len,  byte [] dst, int p8len);
    public static native int V120Reset ( int cmd, boolean b8LowBragg, byte[] src,  int p16Len,  byte [] dst, int p8len);
    public static native int V120IsecUpdate ( int cmd, boolean b8LowBragg, byte[] src,  long Timestamp,   byte [] dst, int p8len);
    public static native int V120Glouse (int cmd, boolean b8LowBragg, long SensorCspket, int p16Len,  byte [] dst, int p8len);
    public static native int v120GlouseToRawData (int p16Len, boolean b8LowBragg,  int SensorCspket,  byte [] dst, int p8len);
    public static native int bindUser ( boolean b8LowBragg, int p16Len, byte [] dst, byte [] src, int p8len);
    public static native int V120ApplyAuthentication ( int cmd, boolean b8LowBragg, int p16Len, byte [] dst, byte [] src, int p8len);
    /**
     * Returns a float parsed natively from the string argument. Behaviour on an empty or malformed
     * string is decided by the native side.
     */
    public static native float decryptSensitivity(String sensitivity);
    public static native float decryptSensitivityFaction(String sensitivity);


}
