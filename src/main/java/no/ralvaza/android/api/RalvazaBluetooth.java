/*
 * Wraps a CgmBleManager behind one public API: getInstance builds a single RalvazaBluetooth from
 * the application context, and the constructor stores the manager in a static field that every
 * method, static ones included, reads. Scanning, connecting, commands and data requests are
 * forwarded to that manager, while listeners and settings are written into its fields or into
 * DeviceSettings. Scans are coordinated through the manager's scanMode, where 0 lets a general
 * scan start, 1 is set by the general scan and 2 by a name scan, and through its pendingScans map.
 * Many methods return 0, null or an empty list when the manager is absent.
 */
package no.ralvaza.android.api;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.no.ralvaza.enanddecryption.CGMDataHandle130;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cgm.CgmBleManager;
import app.cgm.BleDeviceConnection;
import app.log.BleLogListener;
import no.ralvaza.android.bean.CharacticInfoBean;
import no.ralvaza.android.bean.ScanBean;
import no.ralvaza.android.callback.ConnectListener;
import no.ralvaza.android.service.BleMultiConnectService;
import app.util.DeviceModels;
import app.util.DeviceSettings;

public class RalvazaBluetooth{


    private static RalvazaBluetooth instance;
    private Context context = null;

    private static final String TAG = RalvazaBluetooth.class.getSimpleName();

    /**
     * Static, so it is shared by all instances and by the static methods; each constructor call
     * replaces it with CgmBleManager.getInstance for the given context.
     */
    private static CgmBleManager mBleBluetoothTool;
    public static int USER_CONNECT_STATUS_DISECONNECT = 0x01;
    public static int USER_CONNECT_STATUS_CONNECT = 0x02;


    public RalvazaBluetooth(Context context) {
        this.context = context;
        mBleBluetoothTool = CgmBleManager.getInstance(context);
    }

    /**
     * Stores only the isEncrypt flag as the log switch through DeviceSettings; it reads no
     * manager, so it works before any instance exists.
     */
    public static void enAbleCGMLog(Context ctx, boolean isEncrypt, int blueType) {
        DeviceSettings.setLogEnabled(ctx, isEncrypt);
    }

    /**
     * The first call fixes the instance with the application context, so an Activity passed in is
     * not retained; later calls return that instance and ignore their argument.
     */
    public static RalvazaBluetooth getInstance(Context context){
        if (instance == null) {
            instance = new RalvazaBluetooth(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a fixed string held in the class; nothing is read from a device.
     */
    private String getSDKVersionMessageImpl() {
        return "ALRT-GS3-KS3-V1.0.0.0-2025-07-29 15:54:34";
    }

    /**
     * Get device SDK version number
     */
    public String getSDKVersionMessage(){
        return getSDKVersionMessageImpl();
    }


    /**
     * Starts the manager's service when one exists, and records the isNeedGJData choice through
     * DeviceSettings in either case.
     */
    public void init(Context context , boolean isNeedGJData) {
        if(mBleBluetoothTool != null){
            mBleBluetoothTool.startService();
        }
        DeviceSettings.setGjDataReceiveType(context, isNeedGJData);
    }

    public void init() {
        if(mBleBluetoothTool != null){
            mBleBluetoothTool.startService();
        }
    }

    /**
     * Returns a fixed 3, the same number BleBluthtoothConnectStart uses as its cap on managed plus
     * queued devices.
     */
    public static int getDefaultNum() {
        return 3;
    }

    /**
     * start programe of scan
     */
    public int startScanProgramAction() {
        // Results: a nonzero code from checkBlePermission is passed through, 14 means a scan of
        // either kind is already running, 5 means the general scan was started, and 0 means no
        // manager exists.
        if (mBleBluetoothTool != null) {
            int action = mBleBluetoothTool.checkBlePermission();
            if (action != 0) {
                return action;
            }
            if (mBleBluetoothTool.scanMode != 0) {
                return 14;
            }
            // scanMode is set before starting so a second call during startup sees the busy
            // state; 1 marks a general scan.
            mBleBluetoothTool.scanMode = 1;

            // An empty name and type 1 request an unfiltered scan; stopScanWhenAllFound is cleared only after
            // the scan is started.
            mBleBluetoothTool.startScan("", 1);
            mBleBluetoothTool.stopScanWhenAllFound = false;
            return 5;
        }
        return 0;
    }

    /**
     * shutdown programe of scan
     */
    public void shutdownScanProgramAction() {
        if (mBleBluetoothTool != null) {
            // stopScanWhenAllFound is raised before stopping, and queued name scans are dropped so none
            // restart afterward.
            mBleBluetoothTool.stopScanWhenAllFound = true;
            mBleBluetoothTool.stopScan(mBleBluetoothTool.scanCallback);
            mBleBluetoothTool.pendingScans.clear();
        }
    }

    /**
     * start device of connect
     */
    public int BleBluthtoothConnectStart(String bleName, int bleMac, int setTypePlant) {
        // Names of 4 or more characters are accepted; null or shorter names return 14. The cap
        // counts managed devices plus queued name scans, so 2 managed and 1 pending make 3 and
        // return 13 before permissions are checked.
        if (bleName != null && bleName.length() >= 4) {
            List<BluetoothDevice> list = getManagedDevices();
            int size = 0;
            if (list != null) { size = list.size(); }
            if (mBleBluetoothTool.pendingScans != null) {
                size = size+ mBleBluetoothTool.pendingScans.size();
            }
            if (size >= 3) {
                return 13;
            }
            // Only a running general scan blocks here; scanMode 2 does not, so further name scans
            // can be queued while one is active.
            if (mBleBluetoothTool.scanMode == 1) {
                return 14;
            }
            int action = mBleBluetoothTool.checkBlePermission();
            if (action != 0) {
                return action;
            }

            // The name is queued in pendingScans before the scan starts, so the next call counts
            // it toward the cap and shutdownScanProgramAction can drop it.
            mBleBluetoothTool.scanMode = 2;
            mBleBluetoothTool.pendingScans.put(bleName, new ScanBean(bleName, 0, setTypePlant));
            mBleBluetoothTool.startScan(bleName,setTypePlant);
        } else {
            return 14;
        }
        return 0;
    }

    /**
     * get ble characteristic of device
     * @param device
     */
    public CharacticInfoBean getAllCharacticOfDevice(BluetoothDevice device){
        // Returns null when no manager exists.
        if (mBleBluetoothTool != null) {
            return mBleBluetoothTool.getCharacticInfo(device);
        }
        return null;
    }

    /**
     * start of connect device
     */
    public void startConnectDevice(BluetoothDevice device, int setTypePlant) {
        if (mBleBluetoothTool != null) {
            mBleBluetoothTool.connectDevice(device, setTypePlant);
        }
    }

    /**
     * reset device  and conf of set type config reset
     * @param device
     * @param eFlaseSize
     * @param resetType
     */
    public void ResetCGMDevice(BluetoothDevice device, int eFlaseSize, final int resetType) {
        mBleBluetoothTool.resetDevice(device, eFlaseSize, resetType);
    }

    /**
     * break of connect device
     * @param device
     * @param setConnectPlate
     * @return always 0
     */
    public int BleBluthtoothDisConnect(BluetoothDevice device, String setConnectPlate) {
        if (mBleBluetoothTool != null) {
            mBleBluetoothTool.closeReadDataSugar(device, setConnectPlate);
        }
        return 0;
    }

    /**
     * update configure of time interval
     *
     * @param device
     * @param uTime
     */
    public void UpdateTimeIntervalCMD(BluetoothDevice device, final int uTime) {
        mBleBluetoothTool.updateTimeInterval(device, uTime);
    }

    /**
     * get list of device connect
     */
    public List<BluetoothDevice> getConnectedDevices() {
        // The empty list is returned only when no manager exists; otherwise the manager's own list
        // is returned as is.
        List<BluetoothDevice> list = new ArrayList<>();
        if (mBleBluetoothTool != null) {
            list = mBleBluetoothTool.getConnectedDevices();
        }
        return list;
    }

    /**
     * get battery of device
     * @param device
     */
    public int readLastCGMBattery(BluetoothDevice device) {
        if (mBleBluetoothTool != null) {
            // The battery is read through the device's entry in the manager's connections map; a
            // device with no entry, or a missing manager, yields 0.
            BleDeviceConnection connectedDevice = mBleBluetoothTool.connections.get(device);
            if (connectedDevice != null) {
                return connectedDevice.readBattery(device);
            }
        }
        return 0;
    }

    /**
     * request system message of device; type 5 is ignored
     * @param device
     * @param resetType
     */
    public void getCGMSystemInfo(BluetoothDevice device, int resetType) {
        if (resetType == 5) {
            return;
        } else {
            mBleBluetoothTool.cmdSugar(device, resetType);
        }
    }


    /**
     * get data storage of sugar
     * @param device
     * @param msgType
     * @param resetType
     * @param intervalTime
     */
    public void getDataSugarFour(BluetoothDevice device, int msgType, int resetType, int intervalTime) {
        mBleBluetoothTool.getSugarData(device, msgType, resetType, intervalTime);
    }


    /**
     * get data to storage  index data storage address and data data length
     * @param device
     * @param msgType
     * @param resetType
     * @param intervalTime
     */
    public void getData3E(BluetoothDevice device, int msgType, int resetType, int intervalTime, int syncType) {
        mBleBluetoothTool.setData3E(device, msgType, resetType, intervalTime, syncType);
    }

    /**
     * get data to storage  index data storage address and data data length
     * @param device
     * @param msgType
     * @param resetType
     * @param sensValue
     * @param syncType
     */
    public void getDataSugarFour(BluetoothDevice device, int msgType, int resetType, String sensValue, int syncType) {
        // This overload and the one taking int intervalTime share a name; the compiler picks
        // between them by the fourth argument's type, and this one also passes syncType.
        mBleBluetoothTool.getSugarDataWithSens(device, msgType, resetType, sensValue,syncType);
    }

    /**
     * set callback of observer for byte sting
     */
    public static void setOnDataHandleLister(BleLogListener listener){
        // Static and without a null check, so a RalvazaBluetooth must have been constructed first
        // to set the static manager; the listener replaces any earlier one.
        mBleBluetoothTool.logListener = listener;
    }

    /**
     * send data of byte to BLE
     */
    public void sendDataToBle(BluetoothDevice mDevice, byte[] datas) {
        if (mBleBluetoothTool != null) {
            mBleBluetoothTool.sendDataToBle(mDevice, datas);
        }
    }

    /**
     * get managed device list
     */
    public List<BluetoothDevice> getManagedDevices(){
        // Before the service binder is set the result is an empty list; afterwards it is a
        // read-only view of the service's managedDevices, which reflects later changes to that
        // list rather than a snapshot.
        List<BluetoothDevice> devices = new ArrayList<>();
        if (mBleBluetoothTool != null) {
            devices = new ArrayList<>();
            BleMultiConnectService.LocalBinder localBinder = mBleBluetoothTool.serviceBinder;
            if (localBinder != null) {
                devices = Collections.unmodifiableList(localBinder.getService().managedDevices);
            }
        }
        return devices;
    }

    public void removeSibListener(){
        // Clears the manager's single listener slot; setOnSibListener overwrites the same field,
        // so only one listener is active at a time.
        mBleBluetoothTool.connectListener = null;
    }

    public void setOnSibListener(ConnectListener listener) {
        mBleBluetoothTool.connectListener = listener;
    }

    public boolean getDeviceStatus(BluetoothDevice bluetoothDevice ,String method) {
        List<BluetoothDevice> devices = new ArrayList<>();
        if (mBleBluetoothTool != null) {
            devices = mBleBluetoothTool.getConnectedDevices();
        }
        // A given device is checked by list membership; only when the device is null is the method
        // string matched as a name suffix against each connected device, and a null device with an
        // empty method returns false.
        if (bluetoothDevice != null) {
            if (devices != null){
                return devices.contains(bluetoothDevice);
            }
        }else if (!TextUtils.isEmpty(method)) {
            if (devices != null && devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    if (DeviceModels.isSuffixMatch(method,device.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setScanMatchType(int type){
        // Both settings are stored through DeviceSettings with the context saved at construction,
        // not a caller's context.
        DeviceSettings.setScanTypeMatch(context, type);
    }

    public void setOpenNameFiltering(boolean openNameFilte){
        DeviceSettings.setNameFilteringEnabled(context, openNameFilte);
    }

    public int switchBindId(boolean isBindIdCustomerId, String bindId) {
        // For example "0123" is stored and returns 0, while "12a", an empty string or a 21-digit
        // id leaves both fields unchanged and returns -1; -1 is also returned when no manager
        // exists.
        int action = -1;
        if (mBleBluetoothTool != null){
            // bind id must be numeric and at most 20 digits
            if (bindId != null && bindId.matches("^[0-9]+$") && bindId.length() <= 20) {
                mBleBluetoothTool.needBindCheck = isBindIdCustomerId;
                mBleBluetoothTool.bindId = bindId;
                action = 0;
            }
        }
        return action;
    }



    public int v120RegisterKey(String customerId, int obType, Context mContext){
        int actionId = 0;
        if (mBleBluetoothTool != null) {
            // The customer id and package name become bytes in the platform default charset and
            // are passed, with the key's byte length, to CGMDataHandle130.v120RegisterKey, whose
            // result is returned; 0 is returned when no manager exists.
            String packageName = mContext.getPackageName();
            byte[] keyBytes = customerId.getBytes();
            byte[] packageBytes = packageName.getBytes();
            actionId = CGMDataHandle130.v120RegisterKey(keyBytes, keyBytes.length, packageBytes);
        }
        return actionId;
    }

    public int v120RegisterKey(BluetoothDevice bluetoothDevice, String customerId, int obType, Context context){
        int actionId = 0;
        if (mBleBluetoothTool != null) {
            // Performs the same registration steps as the three-argument overload above.
            String packageName = context.getPackageName();
            byte[] keyBytes = customerId.getBytes();
            byte[] packageBytes = packageName.getBytes();
            actionId = CGMDataHandle130.v120RegisterKey(keyBytes, keyBytes.length, packageBytes);
        }
        return actionId;
    }

    public int v120SetSecretkey(BluetoothDevice bluetoothDevice, int deviceStatus, int status3, String secredtKeyScreat){
        int actionId = 0;
        if (mBleBluetoothTool != null) {
            // Each v120 method here forwards to the manager and returns its result, or 0 when no
            // manager exists.
            actionId = mBleBluetoothTool.sendV120Command(bluetoothDevice, deviceStatus, status3, secredtKeyScreat);
        }
        return actionId;
    }

    public int v120GlobalRegisterId(BluetoothDevice bluetoothDevice, int deviceStatus, String secretScreat){
        int actionId = 0;
        if (mBleBluetoothTool != null) {
            actionId = mBleBluetoothTool.registerCustomerId(bluetoothDevice, deviceStatus, secretScreat);
        }
        return actionId;
    }

    public int v120QueryCusterID(BluetoothDevice bluetoothDevice, String queryKey){
        int actionId = 0;
        if (mBleBluetoothTool != null) {
            actionId = mBleBluetoothTool.is120SupportCalcUserToken(bluetoothDevice, queryKey);
        }
        return actionId;
    }

    public void v120GlouseToRawData(BluetoothDevice bluetoothDevice, int checkType, int timeInterval){
        if (mBleBluetoothTool != null) {
             mBleBluetoothTool.glucoseToRawData(bluetoothDevice, checkType, timeInterval);
        }
    }

    public static String getProductLine() {
        String productLine = "";
        // The fixed semicolon-separated string is returned only once a manager has been set by
        // constructing an instance; before that the result is empty.
        if (mBleBluetoothTool != null){
            productLine = "KS1;GS3*;KS3*;GS1p;";
        }
        return productLine;
    }
}
