package no.ralvaza.android.callback;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface ConnectListener {
    /**
     * Zero means no error; the scan failure codes below start at 1 so they never clash with it.
     */
    public int NO_ERROR = 0;

    /**
     * Fails to start scan as BLE scan with the same settings is already started by the app.
     */
    public static final int SCAN_FAILED_ALREADY_STARTED = 1;

    /**
     * Fails to start scan as app cannot be registered.
     */
    public static final int SCAN_FAILED_APPLICATION_REGISTRATION_FAILED = 2;

    /**
     * Fails to start scan due an internal error
     */
    public static final int SCAN_FAILED_INTERNAL_ERROR = 3;

    /**
     * Fails to start power optimized scan as this feature is not supported.
     */
    public static final int SCAN_FAILED_FEATURE_UNSUPPORTED = 4;

    /**
     * Fails to start scan as it is out of hardware resources.
     */
    public static final int SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES = 5;

    /**
     * Fails to start scan as application tries to scan too frequently.
     */
    public static final int SCAN_FAILED_SCANNING_TOO_FREQUENTLY = 6;

    void bindIdProcessCallback(int reason, boolean reconnectSucess, String mac);
    void onConnectionSate(final BluetoothDevice device, String status, int state);
    /**
     * One overload names the sending device and the other does not, so a caller that has no device
     * must use the single-argument form.
     */
    void onDataRecive(final BluetoothDevice device, final byte[] data);
    void onDataRecive(final byte[] data);

    void onServicesDiscovered(final BluetoothDevice device, final boolean success);
    <T> void onGJDataRecive(final BluetoothDevice device, final String model,final T data, int length);
    void onConnectLog(String log);
    void onServiceConnected(ComponentName name);
    void onServiceDisconnected(ComponentName name);
    void isCanReadSugar(BluetoothDevice device);
    void receiveBatteeryPercentageChage(BluetoothDevice device, int level);
    void readCharacteristicWithBattery(BluetoothDevice device, String name, String manufacturer, String model, String serial, String hardware, String firmware, String software, String sens);
    void onBatteryValueReceived(BluetoothDevice device, int value);
    void onScanMatchDevice(ScanResult scanResult);
    void onBatchScanResultsB(final List<ScanResult> results);
    /**
     * Receives one of the SCAN_FAILED codes declared in this interface.
     */
    void scanError(final int errorCode);

    /**
     * 血糖仪函数方法
     */
    <T> void onGJDataRecive(BluetoothDevice bluetoothDevice, T data);
    void CGMCmdDoReplyV110(BluetoothDevice bluetoothDevice,int cmd,int result);
    void CGMCmdDoReply(BluetoothDevice bluetoothDevice,int cmd,int result,int errorCode);
    <T> void CGMSystemMessage(BluetoothDevice bluetoothDevice,int pushMode,T object);
}
