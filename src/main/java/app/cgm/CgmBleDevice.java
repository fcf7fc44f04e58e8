package app.cgm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.no.ralvaza.enanddecryption.CGMDataHandle130;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.alert.AlertBytes;
import app.base.BaseDevice;
import app.data.AlertLevel;
import app.device.DeviceCallback;
import app.error.ErrorCodes;
import app.receive.NotifyListener;
import app.receive.ReadCallback;
import app.reset.ResetListener;
import app.util.CodecUtils;
import app.util.DeviceModels;
import app.util.DeviceSettings;
import no.chuangan.android.ble.b0;
import no.chuangan.android.ble.c_2;
import no.chuangan.android.ble.common.callback.battery.BatteryLevelDataCallback;
import no.chuangan.android.ble.m_2;
import no.chuangan.android.ble.p_2;
import no.ralvaza.android.bean.CGMInfoBean;
import no.ralvaza.android.bean.DeviceManageBean;

/**
 * BLE CGM device: reads the device information characteristics and sends
 * encoded commands to the sensor over the command characteristic.
 */

public final class CgmBleDevice extends BaseDevice<DeviceCallback> {

    // UUIDs specific to CGM device
    public static final UUID SERVICE_FF30 = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_FF31 = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_FF32 = UUID.fromString("0000ff32-0000-1000-8000-00805f9b34fb");

    public static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID MANUFACTURER_UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID HARDWARE_UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID SENS_UUID = UUID.fromString("00002abe-0000-1000-8000-00805f9b34fb");

    /**
     * Same UUIDs as CHAR_FF31 and CHAR_FF32.
     */
    public static final UUID CHAR_NOTIFY_FF31 = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_NOTIFY_FF32 = UUID.fromString("0000ff32-0000-1000-8000-00805f9b34fb");

    /**
     * UUID.fromString parses hex regardless of case, so the uppercase "F" compares equal to the
     * lowercase form.
     */
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public DeviceManageBean deviceBean = new DeviceManageBean();
    public CGMInfoBean sensorInfoBean = new CGMInfoBean();

    public BluetoothGattCharacteristic bloodSugarChar;
    public BluetoothGattCharacteristic commandChar;
    public BluetoothGattCharacteristic batteryLevelChar;
    public BluetoothGattCharacteristic alertLevelChar;
    public BluetoothGattCharacteristic linkLossChar;
    public BluetoothGattCharacteristic immediateAlertChar;
    public BluetoothGattCharacteristic manufacturerChar;
    public BluetoothGattCharacteristic modelChar;
    public BluetoothGattCharacteristic serialChar;
    public BluetoothGattCharacteristic hardwareChar;
    public BluetoothGattCharacteristic firmwareChar;
    public BluetoothGattCharacteristic softwareChar;
    public BluetoothGattCharacteristic sensChar;

    /**
     * Static, so every CgmBleDevice instance shares one value. 0 selects glucose data in
     * sendGks2Data and sendGs3Data.
     */
    public static int dataType = 0;
    public boolean alertOn;

    public CgmBleDevice(Context context) {
        super(context);
    }

    @Override
    public c_2.b_2 newGattCallback() {
        return new CgmGattCallback();
    }

    /**
     * Resolves characteristics on discovery and queues the device information, battery and
     * notification requests.
     */
    public final class CgmGattCallback extends BaseDevice<DeviceCallback>.BaseGattCallback {
        @Override
        public boolean discoverServices(final BluetoothGatt gatt) {
            // Each device information characteristic that is present gets a pending entry and a
            // queued read. Characteristics that are absent add no entry and do not hold up the
            // summary.
            BluetoothGattService service1 = gatt.getService(DEVICE_INFO_SERVICE);
            if (service1 != null) {
                List<BluetoothGattCharacteristic> list = service1.getCharacteristics();
                int i = list.size();
                gatt.getDevice();
                for (BluetoothGattCharacteristic characteristic : list) {
                    if (characteristic.getUuid().equals(MANUFACTURER_UUID)) {
                        // "NOVALUE" marks this read as pending, so notifyIfComplete holds the
                        // summary back until the read callback replaces it. Each characteristic
                        // found in the loop adds its own pending entry this way.
                        storeDeviceInfo(CgmBleDevice.this, "2a29", "NOVALUE");
                        manufacturerChar = service1.getCharacteristic(MANUFACTURER_UUID);
                        m_2 manufacturerRequest = createRead(manufacturerChar);
                        manufacturerRequest.n = manufacturerCallback;
                        manufacturerRequest.g = (device, error) -> {
                            reportStatus(5, "manufacturer characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a29", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read manufacturer characteristic fail");

                        };
                        manufacturerRequest.a.a(manufacturerRequest);
                    } else if (characteristic.getUuid().equals(MODEL_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2a24", "NOVALUE");
                        modelChar = service1.getCharacteristic(MODEL_UUID);
                        m_2 modelRequest = createRead(modelChar);
                        modelRequest.n = modelCallback;
                        modelRequest.g = (device, error) -> {
                            reportStatus(5, "Model characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a24", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read model characteristic fail");

                        };
                        modelRequest.a.a(modelRequest);
                    } else if (characteristic.getUuid().equals(SERIAL_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2a25", "NOVALUE");
                        serialChar = service1.getCharacteristic(SERIAL_UUID);
                        m_2 serialRequest = createRead(serialChar);
                        serialRequest.n = serialCallback;
                        serialRequest.g = (device, error) -> {
                            reportStatus(5, "Serial characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a25", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read serial characteristic fail");

                        };
                        serialRequest.a.a(serialRequest);
                    } else if (characteristic.getUuid().equals(HARDWARE_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2a27", "NOVALUE");
                        hardwareChar = service1.getCharacteristic(HARDWARE_UUID);
                        m_2 hardwareRequest = createRead(hardwareChar);
                        hardwareRequest.n = hardwareCallback;
                        hardwareRequest.g = (device, error) -> {
                            reportStatus(5, "Hardware characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a27", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read hardware characteristic fail");

                        };
                        hardwareRequest.a.a(hardwareRequest);
                    } else if (characteristic.getUuid().equals(FIRMWARE_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2a26", "NOVALUE");
                        firmwareChar = service1.getCharacteristic(FIRMWARE_UUID);
                        m_2 firmwareRequest = createRead(firmwareChar);
                        firmwareRequest.n = firmwareCallback;
                        firmwareRequest.g = (device, error) -> {
                            reportStatus(5, "Firmware characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a26", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read firmware characteristic fail");

                        };
                        firmwareRequest.a.a(firmwareRequest);
                    } else if (characteristic.getUuid().equals(SOFTWARE_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2a28", "NOVALUE");
                        softwareChar = service1.getCharacteristic(SOFTWARE_UUID);
                        m_2 softwareRequest = createRead(softwareChar);
                        softwareRequest.n = softwareCallback;
                        softwareRequest.g = (device, error) -> {
                            reportStatus(5, "Software characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2a28", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read software characteristic fail");

                        };
                        softwareRequest.a.a(softwareRequest);
                    } else if (characteristic.getUuid().equals(SENS_UUID)) {
                        storeDeviceInfo(CgmBleDevice.this, "2abe", "NOVALUE");
                        sensChar = service1.getCharacteristic(SENS_UUID);
                        m_2 sensRequest = createRead(sensChar);
                        sensRequest.n = sensCallback;
                        sensRequest.g = (device, error) -> {
                            reportStatus(5, "Sens characteristic not found");
                            storeDeviceInfo(CgmBleDevice.this, "2abe", "");
                            notifyIfComplete(CgmBleDevice.this, device);
                            callback.onVersionReceived(device,"read sens characteristic fail");

                        };
                        sensRequest.a.a(sensRequest);
                    }
                }
            }
            BluetoothGattService batteryService = gatt.getService(BATTERY_SERVICE_UUID);
            if (batteryService != null) {
                batteryLevelChar = batteryService.getCharacteristic(BATTERY_LEVEL_UUID);
                m_2 batteryRequest = createRead(batteryLevelChar);
                batteryRequest.n = batteryCallback;
                batteryRequest.g = (device, error) -> {
                    // Battery failures are not stored in the map, so they never block the device
                    // information summary.
                    reportStatus(5,
                            "Battery Level characteristic not found");
                    callback.onVersionReceived(device,"read sens characteristic fail");

                };
                batteryRequest.a.a(batteryRequest);
            }

            // The FF30 characteristics must be resolved before any send method is used, since
            // every command is written to commandChar.
            BluetoothGattService service = gatt.getService(SERVICE_FF30);
            if (service != null) {
                bloodSugarChar = service.getCharacteristic(CHAR_FF31);
                commandChar = service.getCharacteristic(CHAR_FF32);

            }

            // Discovery counts as successful only when the FF30 service holds both FF31 and FF32.
            // The device information and battery services are optional and do not affect the
            // result.
            return bloodSugarChar != null
                    && commandChar != null;
        }

        @Override
        public void onServicesDiscovered() {
            // State is reset and notifications enabled before the alert and notify writes below
            // are queued.
            resetState();
            enableNotifications();

            bleHandler.a((Object) immediateAlertChar).a =

                    new ResetListener() {
                    };
            p_2 linkLossRequest =
                    createWrite(linkLossChar, new AlertLevel(AlertBytes.HIGH));
            linkLossRequest.f =
                    device -> reportStatus(4, "Link loss alert level set");
            linkLossRequest.g =
                    (device, error) ->
                            reportStatus(5, "Failed to set link loss level: " + error);
            // The link loss level is written as HIGH on every service discovery.
            linkLossRequest.a.a(linkLossRequest); // Queues the write

            bleHandler.a((Object) bloodSugarChar).a =
                    new NotifyListener() {
                        @Override
                        public void onNotify(BluetoothDevice device, AlertLevel data) {
                            // The protocol version is recomputed on every notification from the
                            // stored device information.
                            String strVersion13 = getProtocolVersion();
                            String batteryLevel = "";
                            // The value passed in the battery position is the 2a28 entry, and the
                            // device name is the 2a24 entry. Both stay null if those reads have
                            // not stored anything.
                            if (null != deviceBean) {
                                batteryLevel = deviceBean.getmCharactList().get("2a28");
                            }

                            String deviceName = "";
                            if (null != deviceBean) {
                                deviceName = deviceBean.getmCharactList().get("2a24");
                            }
                            callback.onDeviceStatus(device, data, deviceName, strVersion13, batteryLevel);
                        }
                    };

            p_2 notifyRequest =
                    new b0(16, bloodSugarChar)
                            .b(bleHandler);
            notifyRequest.f =
                    device -> reportStatus(4, "Blood Sugar notifications enabled");
            notifyRequest.g =
                    (device, error) -> reportStatus(5, "Blood Sugar  characteristic not found");
            notifyRequest.a.a(notifyRequest); // Queues the write
        }

        /**
         * Only the alert characteristics, the listeners and alertOn are cleared here. The command
         * and data characteristics keep their references until the next discovery overwrites them.
         */
        @Override
        public void onDisconnected() {
            // Clear cached characteristics and state
            disconnectListener = null;
            stateListener = null;
            alertLevelChar = null;
            linkLossChar = null;
            immediateAlertChar = null;
            alertOn = false;
        }

    }

    // ==================== Device Information Read Values ====================
    public ReadCallback manufacturerCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            String manufacturerName = DeviceSettings.bytesToDigitString(data.value);
            byte[] a = data.value;
            // The raw bytes become a string in the platform default charset.
            String resultStr = new String(a);
            storeDeviceInfo(CgmBleDevice.this, "2a29", resultStr);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback modelCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            String model = DeviceSettings.bytesToDigitString(data.value);
            storeDeviceInfo(CgmBleDevice.this, "2a24", model);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback serialCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            byte[] in = data.value;
            StringBuilder result = new StringBuilder("");
            String serial = null;
            // Hex bytes in reverse order, separated by ':'
            if (in != null && in.length > 0) {
                // Bytes are emitted last to first as two lowercase hex digits with ':' between
                // them. For example, {0x01, 0xAB, 0x0C} becomes "0c:ab:01". A null or empty value
                // stores null.
                for (int i = in.length; i > 0; i--) {
                    String hex = Integer.toHexString(in[i - 1] & 0xff);
                    if (hex.length() < 2) {
                        result.append(0);
                    }
                    result.append(hex);
                    result.append(":");
                }
                // Drops the trailing ':' appended after the final byte.
                serial = result.toString().substring(0, result.toString().length() - 1);
            }
            storeDeviceInfo(CgmBleDevice.this, "2a25", serial);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback hardwareCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            String hardware = DeviceSettings.bytesToDigitString(data.value);
            storeDeviceInfo(CgmBleDevice.this, "2a27", hardware);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback firmwareCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            String firmware = DeviceSettings.bytesToDigitString(data.value);
            storeDeviceInfo(CgmBleDevice.this, "2a26", firmware);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback softwareCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            String software = DeviceSettings.bytesToDigitString(data.value);
            storeDeviceInfo(CgmBleDevice.this, "2a28", software);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    public ReadCallback sensCallback = new ReadCallback() {
        @Override
        public void onRead(BluetoothDevice device, AlertLevel data) {
            this.device = device;
            this.data = data;
            byte[] a = data.value;
            // The raw bytes become a string in the platform default charset. A null value would
            // throw here.
            String resultStr = new String(a);
            storeDeviceInfo(CgmBleDevice.this, "2abe", resultStr);
            notifyIfComplete(CgmBleDevice.this, device);
        }
    };

    // Helper method to store device information in device bean
    public static void storeDeviceInfo(CgmBleDevice cgmBleDevice, String characteristicUuid, String value) {
        DeviceManageBean deviceBean = cgmBleDevice.deviceBean;
        if (deviceBean != null) {
            Map<String, String> charactList = deviceBean.getmCharactList();
            charactList.put(characteristicUuid, value);
        }
    }


    /**
     * Builds the summary from the seven device information keys, using "" for any key not present.
     * It reports only when every stored entry holds real text.
     */
    public static void notifyIfComplete(CgmBleDevice cgmBleDevice, BluetoothDevice device) {
        Map<String, String> charactList;
        boolean allCharacteristicsRead = true;

        charactList = cgmBleDevice.deviceBean.getmCharactList();
        if (charactList != null) {

            // Missing keys default to "", but an absent key is not checked by the loop below. Only
            // keys that were stored can block the report.
            String manufacturerName = (charactList.containsKey("2a29")) ? charactList.get("2a29") : "";
            String model = (charactList.containsKey("2a24")) ? charactList.get("2a24") : "";
            String serial = (charactList.containsKey("2a25")) ? charactList.get("2a25") : "";
            String hardware = (charactList.containsKey("2a27")) ? charactList.get("2a27") : "";
            String firmware = (charactList.containsKey("2a26")) ? charactList.get("2a26") : "";
            String software = (charactList.containsKey("2a28")) ? charactList.get("2a28") : "";
            String sens = charactList.containsKey("2abe") ? charactList.get("2abe") : "";

            for (Map.Entry<String, String> entry : charactList.entrySet()) {
                // A single empty or "NOVALUE" entry anywhere in the map blocks the report. Each
                // failed read stores "", so after any read failure onSensorDataReceived is not
                // delivered for this map until that entry is overwritten with text.
                if (TextUtils.isEmpty(entry.getValue()) || entry.getValue().equals("NOVALUE")) {
                    allCharacteristicsRead = false;
                    break;
                }
            }
            if (allCharacteristicsRead) {
                cgmBleDevice.isGs1Plus(model);
                device.getName();
                cgmBleDevice.callback.onSensorDataReceived(device,
                        manufacturerName, model, serial, hardware, firmware, software, sens);
            }
        }
    }

    public BatteryLevelDataCallback batteryCallback = new BatteryLevelDataCallback() {
        @Override
        public void a(BluetoothDevice device, int batteryLevel) {
            // Forwards the parsed battery level. Malformed data goes to the other callback and is
            // only reported as status.
            callback.receiveBatteeryPercentageChage(device, batteryLevel);
        }

        @Override
        public void a(AlertLevel data) {
            reportStatus(5, "Invalid Battery Level data received: " + data);
        }
    };

    /**
     * Builds the authentication frame from the reversed MAC and writes it to the command
     * characteristic. It returns without sending when there is no device.
     */
    public void sendAuthentication(int type, boolean withCRC, int viewVersion) {
        if (!bleHandler.n) return;
        BluetoothDevice device = bleHandler.b;
        if (device == null) return;
        byte[] data = new byte[1024];
        // MAC address bytes in reverse order
        String[] sourceStrArray = device.getAddress().split(":");
        StringBuffer macHex1 = new StringBuffer();
        for (int i = sourceStrArray.length - 1; i >= 0; i--) {
            macHex1.append(sourceStrArray[i]);
        }
        byte[] mac = CodecUtils.hexToBytes(macHex1.toString());
        // The encoder writes into data (capacity 1024) and returns the frame length. That length
        // is used to trim the frame, so it must lie between 0 and 1024, and new byte[] throws on a
        // negative value.
        int dataLen = CGMDataHandle130.V120ApplyAuthentication(type, withCRC, viewVersion, mac, data, 1024);
        byte[] VEbuff1 = new byte[dataLen];
        System.arraycopy(data, 0, VEbuff1, 0, dataLen);
        AlertLevel authAlertLevel = new AlertLevel(VEbuff1);
        b0 authRequest = createWrite(commandChar, authAlertLevel);
        authRequest.e = device1 -> {
            String prefix = "write to ble data ->";
            DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        authRequest.n =
                (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
        authRequest.f =
                device1 -> {
                };
        authRequest.g =
                (device1, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        authRequest.a.a(authRequest);
    }

    /**
     * Writes the given bytes unchanged to the command characteristic.
     */
    public void writeBytes(byte[] bytes) {
        if (!bleHandler.n) return;
        AlertLevel writeData = new AlertLevel(bytes);
        b0 sendCommand = createWrite(commandChar, writeData);
            sendCommand.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, bytes, CgmBleDevice.this, 2);
            };
        sendCommand.n =
                (device, data) -> {
                StringBuilder sb = new StringBuilder();
                ResponseReporter.report(data, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
            };
        sendCommand.f =
                device -> {
                };
        sendCommand.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));

        sendCommand.a.a(sendCommand);
    }

    /**
     * Returns the encoded frame length, or 0 when nothing is sent.
     */
    public int sendSecretKey(boolean withCRC, int type, int viewVersion, String secretStr) {
        if (!bleHandler.n) return 0;
        byte[] data = new byte[1024];
        // getBytes uses the platform default charset, so non-ASCII key text depends on that
        // charset.
        byte[] secretKey = secretStr.getBytes();
        int secretKeyLen = CGMDataHandle130.v120SetSecretkey(type, withCRC, viewVersion, secretKey, data, 1024);
        // Only a positive encoded length is written. The length is returned either way, and 0 is
        // returned when there is no command characteristic.
        if (secretKeyLen > 0) {
            byte[] VEbuff1 = new byte[secretKeyLen];
            System.arraycopy(data, 0, VEbuff1, 0, secretKeyLen);
            if (commandChar == null) {
                return 0;
            }
            AlertLevel keyAlertLevel = new AlertLevel(VEbuff1);
            b0 keyRequest = createWrite(commandChar, keyAlertLevel);
            keyRequest.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
            keyRequest.n =
                    (device, data2) -> {
                StringBuilder sb = new StringBuilder();
                ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
            };
            keyRequest.f =
                    device -> {
                    };
            keyRequest.g =
                    (device, error) ->
                            reportStatus(
                                    5,
                                    error == -3
                                            ? "CGM Write characteristic not found"
                                            : ErrorCodes.describe(error));
            keyRequest.a.a(keyRequest);
        }
        return secretKeyLen;
    }

    /**
     * Sends without the connection check the other senders make. It returns only if the command
     * characteristic is missing.
     */
    public void sendReset(int type, boolean withCRC, int viewVersion) {
        isGs1PlusSensor();
        byte[] data = new byte[1024];
        byte[] needBindflagByte = new byte[2];
        int dataLen = CGMDataHandle130.V120Reset(type, withCRC, needBindflagByte, viewVersion, data, 1024);
        byte[] VEbuff1 = new byte[dataLen];
        System.arraycopy(data, 0, VEbuff1, 0, dataLen);
        if (commandChar == null) {
            return;
        }
        AlertLevel resetAlertLevel = new AlertLevel(VEbuff1);
        Log.d("devtag1", "加密后-GS1:" + resetAlertLevel.toString());
        b0 timeRequest = createWrite(commandChar, resetAlertLevel);
            timeRequest.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
        timeRequest.n =
                (device, data2) -> {
                StringBuilder sb = new StringBuilder();
                ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
            };
        timeRequest.f =
                device -> {
                };
        timeRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        timeRequest.a.a(timeRequest);
    }

    public void setAlarm(boolean status) {
        if (!bleHandler.n) return;

        b0 alarmRequest =
                createWrite(
                        alertLevelChar,
                        status ? new AlertLevel(AlertBytes.HIGH) : new AlertLevel(AlertBytes.OFF));
        alarmRequest.e =
                device ->
                        reportStatus(
                                2,
                                status
                                        ? "Setting alarm to HIGH..."
                                        : "Disabling alarm...");
        alarmRequest.n =
                (device, data) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
        alarmRequest.f =
                device -> {
                    // alertOn changes only after the write succeeds, so a failed write leaves the
                    // previous state.
                    alertOn = status;
                    callback.onStatusChanged(device, status);
                };
        alarmRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "Alert Level characteristic not found"
                                        : ErrorCodes.describe(error));
        alarmRequest.a.a(alarmRequest);
    }

    public void sendActivation(boolean withCRC, int viewVersion) {
        if (!bleHandler.n) return;
        String deviceName = null;
        HashMap<String, String> charactList = deviceBean.getmCharactList();
        // The model name comes from the device information read, so this is a no-op until 2a24 has
        // been read successfully.
        if (charactList.containsKey("2a24")) {
            deviceName = charactList.get("2a24");
        }
        if (TextUtils.isEmpty(deviceName)) return;
        // Only the models "GS1-3E" and "GS2-4E" get an activation frame. Any other name read from
        // 2a24 sends nothing.
        if ("GS1-3E".equals(deviceName)) {
            String mBlueName = bleHandler.b.getName();
            byte[] data = new byte[1024];
            byte[] needBindflagByte = new byte[2];
            int dataLen = CGMDataHandle130.V120Activation(0, withCRC, needBindflagByte, viewVersion, 0, data, 1024);
            byte[] VEbuff1 = new byte[dataLen];
            System.arraycopy(data, 0, VEbuff1, 0, dataLen);
            if (commandChar == null) {
                return;
            }
            AlertLevel activationLevel = new AlertLevel(VEbuff1);
            b0 activationRequest = createWrite(commandChar, activationLevel);
                activationRequest.e = device -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
            activationRequest.n =
                    (device, data2) -> {
                        StringBuilder sb = new StringBuilder();
                        ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                    };
            activationRequest.f =
                    device -> {
                    };
            activationRequest.g =
                    (device, error) ->
                            reportStatus(
                                    5,
                                    error == -3
                                            ? "CGM Write characteristic not found"
                                            : ErrorCodes.describe(error));
            activationRequest.a.a(activationRequest);
        } else if ("GS2-4E".equals(deviceName)) {
            String mBlueName = bleHandler.b.getName();
            byte[] data = new byte[1024];
            byte[] needBindflagByte = new byte[2];
            int dataLen = CGMDataHandle130.V120Activation(0, withCRC, needBindflagByte, viewVersion, 0, data, 1024);
            byte[] VEbuff1 = new byte[dataLen];
            System.arraycopy(data, 0, VEbuff1, 0, dataLen);
            if (commandChar == null) {
                return;
            }
            AlertLevel activationLevel = new AlertLevel(VEbuff1);
            b0 activationRequest = createWrite(commandChar, activationLevel);
                activationRequest.e = device -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
            activationRequest.n =
                    (device, data2) -> {
                        StringBuilder sb = new StringBuilder();
                        ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                    };
            activationRequest.f =
                    device -> {
                    };
            activationRequest.g =
                    (device, error) ->
                            reportStatus(
                                    5,
                                    error == -3
                                            ? "CGM Write characteristic not found"
                                            : ErrorCodes.describe(error));
            activationRequest.a.a(activationRequest);
        }
    }

    public void sendThreeRawData(boolean withCRC, int viewVersion, int viewVersion2) {
        if (!bleHandler.n) return;
        String deviceName = null;
        HashMap<String, String> charactList = deviceBean.getmCharactList();
        if (charactList.containsKey("2a24")) {
            deviceName = charactList.get("2a24");
        }
        if (TextUtils.isEmpty(deviceName)) return;
        if (bleHandler.n) {
            byte[] data = new byte[1024];
            int dataLen = CGMDataHandle130.V120ThreeRawData(0, withCRC, viewVersion, viewVersion2, data, 1024);
            byte[] VEbuff1 = new byte[dataLen];
            System.arraycopy(data, 0, VEbuff1, 0, dataLen);

            if (commandChar == null) {
                return;
            }
            AlertLevel threeLevel = new AlertLevel(VEbuff1);
            b0 threeRequest = createWrite(commandChar, threeLevel);
                threeRequest.e = device -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
            threeRequest.n =
                    (device, data2) -> {
                        StringBuilder sb = new StringBuilder();
                        ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                    };
            threeRequest.f =
                    device -> {
                    };
            threeRequest.g =
                    (device, error) ->
                            reportStatus(
                                    5,
                                    error == -3
                                            ? "CGM Write characteristic not found"
                                            : ErrorCodes.describe(error));
            threeRequest.a.a(threeRequest);
        }
    }

    /**
     * Chooses the activation frame from the software revision (2a28) and the model (2a24) read
     * earlier.
     */
    public void sendActivationWithSens(int type, int viewVersion, int mSens, int mSens2, int dataType) {
        if (!bleHandler.n) return;
        String versionStr = null;
        String deviceName = "";
        HashMap<String, String> charactList = deviceBean.getmCharactList();
        if (charactList.containsKey("2a28")) {
            versionStr = charactList.get("2a28");
        }
        if (charactList.containsKey("2a24")) {
            deviceName = charactList.get("2a24");
        }
        // With no software revision known yet, the legacy raw-data command is built from the
        // reversed MAC instead of an activation command.
        if (TextUtils.isEmpty(versionStr)) {
            byte[] VEdata = new byte[50];
            int deviceLen = 1024;
            byte[] VEbuff = new byte[1024];
            String[] sourceStrArray = bleHandler.b.getAddress().split(":");
            StringBuffer macHex1 = new StringBuffer();
            for (int i = sourceStrArray.length - 1; i >= 0; i--) {
                macHex1.append(sourceStrArray[i]);
            }
            String macHex = macHex1.toString();
            byte[] device = CodecUtils.hexToBytes(macHex);
            boolean bEyrpt = false;
            int result = CGMDataHandle130.V110RawData(0, bEyrpt, VEdata, device, type, 0, VEbuff, 30);
            byte[] VEbuff1 = new byte[result];
            System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
            Log.d("devtag2", "111111");
            AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
            b0 rawRequest = createWrite(commandChar, rawAlertLevel);
                rawRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
            rawRequest.n =
                    (device1, data2) -> {
                StringBuilder sb = new StringBuilder();
                ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
            };
            rawRequest.f =
                    device1 -> {
                    };
            rawRequest.g =
                    (device1, error) ->
                            reportStatus(
                                    5,
                                    error == -3
                                            ? "CGM Write characteristic not found"
                                            : ErrorCodes.describe(error));
            rawRequest.a.a(rawRequest);
        } else {
            // The software revision must split into at least two numeric parts. Index 1 is read
            // without a length check, and non-numbers throw NumberFormatException. For example,
            // "2.1" gives version 2 and revision 1.
            String[] verStrArr = DeviceSettings.splitVersion(versionStr);
            int version = Integer.parseInt(verStrArr[0]);
            int revision = Integer.parseInt(verStrArr[1]);
            // 0.9 activates with mSens. 2.0 activates without a sensitivity value. 2.1 and later
            // choose the encoder by model family. Every other version falls through to the
            // raw-data command.
            if ((version == 0) && (revision == 9)) {
                String mBlueName = bleHandler.b.getName();
                byte[] data = new byte[1024];
                byte[] needBindflagByte = new byte[2];
                int dataLen = CGMDataHandle130.V120Activation(0, CgmBleManager.isEncrypted(bleHandler.b), needBindflagByte, viewVersion, mSens, data, 1024);
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel activationLevel = new AlertLevel(VEbuff1);
                b0 activationRequest = createWrite(commandChar, activationLevel);
                activationRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                activationRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                activationRequest.f =
                        device1 -> {
                        };
                activationRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                activationRequest.a.a(activationRequest);
            } else if ((version >= 2) && (revision == 0)) {
                String mBlueName = bleHandler.b.getName();
                byte[] data = new byte[1024];
                byte[] needBindflagByte = new byte[2];
                int dataLen = CGMDataHandle130.V120Activation(0, CgmBleManager.isEncrypted(bleHandler.b), needBindflagByte, viewVersion, 0, data, 1024);
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel activationLevel = new AlertLevel(VEbuff1);
                b0 activationRequest = createWrite(commandChar, activationLevel);
                activationRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                activationRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                activationRequest.f =
                        device1 -> {
                        };
                activationRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                activationRequest.a.a(activationRequest);
            } else if ((version >= 2) && (revision >= 1)) {
                String mBlueName = bleHandler.b.getName();
                int dataWithByte = 1024;
                // This is stored in the static field so that later sendGks2Data and sendGs3Data
                // calls pick glucose (0) or raw data. Being static, it is shared by every
                // instance.
                CgmBleDevice.dataType = dataType;
                byte[] data = new byte[dataWithByte];
                byte[] needBindflagByte = new byte[2];
                boolean encrypt = CgmBleManager.isEncrypted(bleHandler.b);
                int dataLen;
                if (DeviceModels.isGks2Family(deviceName)) {
                    Log.d("JJJ", "isGKS2 mSens = " + mSens + ", mSens2 = " + mSens2);
                    // Zero in both sensitivity values selects the encoder variant that carries no
                    // sensitivity.
                    if (mSens == 0 && mSens2 == 0) {
                        dataLen = CGMDataHandle130.V120GKSActivationNoSens(encrypt,
                                needBindflagByte, viewVersion, data, 1024);
                    } else {
                        dataLen = CGMDataHandle130.V120GKSActivation(encrypt,
                                needBindflagByte, viewVersion, mSens, mSens2, data, 1024);
                    }
                } else if (DeviceModels.isGs3Model(deviceName)) {
                    if (mSens == 0 && mSens2 == 0) {
                        dataLen = CGMDataHandle130.V120GKSActivationNoSens(encrypt,
                                needBindflagByte, viewVersion, data, 1024);
                    } else {
                        dataLen = CGMDataHandle130.V120Activation(0, encrypt, needBindflagByte,
                                viewVersion, mSens, data, 1024);
                    }
                } else if (DeviceModels.isKs3Model(deviceName)) {
                    dataLen = CGMDataHandle130.V120GKSActivationNoSens(encrypt,
                            needBindflagByte, viewVersion, data, 1024);
                } else {
                    dataLen = CGMDataHandle130.V120Activation(0, encrypt, needBindflagByte,
                            viewVersion, mSens, data, 1024);
                }
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel activationLevel = new AlertLevel(VEbuff1);
                b0 activationRequest = createWrite(commandChar, activationLevel);
                activationRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                activationRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                activationRequest.f =
                        device1 -> {
                        };
                activationRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                activationRequest.a.a(activationRequest);
            } else {
                byte[] VEdata = new byte[50];
                int deviceLen = 1024;
                byte[] VEbuff = new byte[1024];
                String[] sourceStrArray = bleHandler.b.getAddress().split(":");
                StringBuffer macHex1 = new StringBuffer();
                for (int i = sourceStrArray.length - 1; i >= 0; i--) {
                    macHex1.append(sourceStrArray[i]);
                }
                String macHex = macHex1.toString();
                byte[] device = CodecUtils.hexToBytes(macHex);
                boolean bEyrpt = false;
                int result = CGMDataHandle130.V110RawData(0, bEyrpt, VEdata, device, type, 0, VEbuff, 30);
                byte[] VEbuff1 = new byte[result];
                System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
                Log.d("devtag2", "111111");
                AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
                b0 rawRequest = createWrite(commandChar, rawAlertLevel);
                rawRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                rawRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                rawRequest.f =
                        device1 -> {
                        };
                rawRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                rawRequest.a.a(rawRequest);
            }
        }
    }

    /**
     * Sends without the connection check, and with no null check on commandChar.
     */
    public void sendBindUser(boolean withCRC, int type, String userId) {
        byte[] userData = new byte[12];
        // userId must be a decimal long, otherwise parseLong throws NumberFormatException.
        long id = Long.parseLong(userId);
        // User id as 8 big-endian bytes at the start of the 12-byte buffer
        byte[] idBytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            idBytes[i] = (byte) (id & 0xffL);
            id >>= 8;
        }
        for (int i = 0; i < idBytes.length; i++) {
            userData[i] = idBytes[i];
        }
        byte[] data = new byte[1024];
        int dataLen = CGMDataHandle130.bindUser(withCRC, type, userData, data, 1024);
        byte[] VEbuff1 = new byte[dataLen];
        System.arraycopy(data, 0, VEbuff1, 0, dataLen);
        AlertLevel bindAlertLevel = new AlertLevel(VEbuff1);
        b0 bindRequest = createWrite(commandChar, bindAlertLevel);
        bindRequest.e = device -> {
            String prefix = "write to ble data ->";
            DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        bindRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
        bindRequest.f =
                device -> {
                };
        bindRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        bindRequest.a.a(bindRequest);
    }

    /**
     * Encodes a GKS2 glucose or raw request using the stored static dataType.
     */
    public void sendGks2Data(int viewVersion) {
        if (!bleHandler.n) return;
        boolean isEncrypt = CgmBleManager.isEncrypted(bleHandler.b);
        // 0 requests glucose data and any other value requests raw data. The value comes from the
        // last sendActivationWithSens call on the 2.1+ path.
        int dataType = CgmBleDevice.dataType;
        byte[] VEbuff = new byte[1024];
        int result;
        if (dataType == 0) {
            result = CGMDataHandle130.GKS2GlucoseData(isEncrypt, viewVersion, 0, VEbuff, 30);
        } else {
            byte[] VEdata = new byte[2];
            result = CGMDataHandle130.GKS2RawData(isEncrypt, VEdata, viewVersion, 0, VEbuff, 30);
        }
        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
        Log.d("JJJ", "getGKS2NMAEData isbEncyrpt = " + isEncrypt
                + ", result = " + result + ", dataType = " + dataType);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
        rawRequest.e = device -> {
            String prefix = "write to ble data ->";
            DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    /**
     * Encodes a GS3 glucose or raw request using the stored static dataType.
     */
    public void sendGs3Data(int viewVersion) {
        if (!bleHandler.n) return;
        boolean isEncrypt = CgmBleManager.isEncrypted(bleHandler.b);
        int dataType = CgmBleDevice.dataType;
        byte[] VEbuff = new byte[1024];
        int result;
        if (dataType == 0) {
            result = CGMDataHandle130.GS3GlucoseData(isEncrypt, viewVersion, 0, VEbuff, 30);
        } else {
            result = CGMDataHandle130.GS3RawData(isEncrypt, viewVersion, 0, VEbuff, 30);
        }
        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
        Log.d("JJJ", "getGS3Data isbEncyrpt = " + isEncrypt
                + ", result = " + result + ", dataType = " + dataType);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
        rawRequest.e = device -> {
            String prefix = "write to ble data ->";
            DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    public void sendRawData(int viewVersion) {
        if (!bleHandler.n) return;
        byte[] VEbuff = new byte[1024];
        byte[] VEdata = new byte[2];
        boolean bEyrpt = CgmBleManager.isEncrypted(bleHandler.b);
        int result = CGMDataHandle130.V120RawData(0, bEyrpt, VEdata, viewVersion, 0, VEbuff, 30);

        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
            rawRequest.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    public void sendGlouse(int viewVersion) {
        if (!bleHandler.n) return;
        byte[] VEbuff = new byte[1024];
        boolean bEyrpt = CgmBleManager.isEncrypted(bleHandler.b);
        int result = CGMDataHandle130.V120Glouse(0, bEyrpt, viewVersion, 0, VEbuff, 30);

        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
        rawRequest.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    public void sendGlouseAlt(int viewVersion) {
        if (!bleHandler.n) return;
        byte[] VEbuff = new byte[1024];
        boolean bEyrpt = CgmBleManager.isEncrypted(bleHandler.b);
        int result = CGMDataHandle130.V120Glouse(0, bEyrpt, viewVersion, 0, VEbuff, 30);

        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
            rawRequest.e = device -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    /**
     * The frame builder is the same for both protocol branches, and neither branch sends anything
     * when there is no command characteristic.
     */
    public void sendIsecUpdate(BluetoothDevice device, int viewVersion) {
        String protocolVer = getProtocolVersion();
        if (!TextUtils.isEmpty(protocolVer)) {
            // Only the V120 family and V091 get this command. For V110, nothing is sent.
            if (protocolVer.equals("V120") || protocolVer.equals("V120_GK") || protocolVer.equals("V120_GS3")) {
                byte[] data = new byte[1024];
                byte[] needBindflagByte = new byte[2];
                boolean isEncrypted = CgmBleManager.isEncrypted(bleHandler.b);
                int dataLen = CGMDataHandle130.V120IsecUpdate(0, isEncrypted, needBindflagByte, viewVersion, data, 1024);
                Log.d("JJJ", "UpdateTimeIntervalCMD isbEncyrpt = " + isEncrypted + ", result = " + dataLen);
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel alertLevelResendBarCode = new AlertLevel(VEbuff1);
                    b0 alertResendBarCodeRequest = createWrite(commandChar, alertLevelResendBarCode);
                alertResendBarCodeRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                alertResendBarCodeRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                alertResendBarCodeRequest.f =
                        device1 -> {
                        };
                alertResendBarCodeRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                alertResendBarCodeRequest.a.a(alertResendBarCodeRequest);
            } else if (!TextUtils.isEmpty(protocolVer) && protocolVer.equals("V091")) {
                byte[] data = new byte[1024];
                byte[] needBindflagByte = new byte[2];
                boolean isEncrypted = CgmBleManager.isEncrypted(bleHandler.b);
                int dataLen = CGMDataHandle130.V120IsecUpdate(0, isEncrypted, needBindflagByte, viewVersion, data, 1024);
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel alertLevelResendBarCode = new AlertLevel(VEbuff1);
                b0 alertResendBarCodeRequest = createWrite(commandChar, alertLevelResendBarCode);
                    alertResendBarCodeRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                alertResendBarCodeRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                alertResendBarCodeRequest.f =
                        device1 -> {
                        };
                alertResendBarCodeRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                alertResendBarCodeRequest.a.a(alertResendBarCodeRequest);
            }
        }
    }

    public void sendDeviceInformation(BluetoothDevice device, int viewVersion) {
        String protocolVer = getProtocolVersion();
        if (!TextUtils.isEmpty(protocolVer)) {
            // Sent only for the V120 family. V091 and V110 send nothing.
            if (protocolVer.equals("V120") || protocolVer.equals("V120_GK") || protocolVer.equals("V120_GS3")) {
                byte[] data = new byte[1024];
                byte[] needBindflagByte = new byte[2];
                boolean isEncrypted = CgmBleManager.isEncrypted(bleHandler.b);
                int dataLen = CGMDataHandle130.V120DeviceInformation(0, isEncrypted, needBindflagByte, viewVersion, data, 1024);
                byte[] VEbuff1 = new byte[dataLen];
                System.arraycopy(data, 0, VEbuff1, 0, dataLen);
                if (commandChar == null) {
                    return;
                }
                AlertLevel alertLevelResetCode = new AlertLevel(VEbuff1);
                b0 alertResetCodeRequest = createWrite(commandChar, alertLevelResetCode);
                alertResetCodeRequest.e = device1 -> {
                    String prefix = "write to ble data ->";
                    DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
                };
                alertResetCodeRequest.n =
                        (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this, 3);
                };
                alertResetCodeRequest.f =
                        device1 -> {
                        };
                alertResetCodeRequest.g =
                        (device1, error) ->
                                reportStatus(
                                        5,
                                        error == -3
                                                ? "CGM Write characteristic not found"
                                                : ErrorCodes.describe(error));
                alertResetCodeRequest.a.a(alertResetCodeRequest);
            }
        }
    }

    /**
     * Builds the same frame as sendRawData. In addition, it logs the device address when a device
     * is known.
     */
    public void sendRawDataEncrypted(int viewVersion) {
        if (!bleHandler.n) return;
        byte[] VEbuff = new byte[1024];
        byte[] VEdata = new byte[2];
        boolean bEyrpt = CgmBleManager.isEncrypted(bleHandler.b);
        BluetoothDevice device = bleHandler.b;
        int result = CGMDataHandle130.V120RawData(0, bEyrpt, VEdata, viewVersion, 0, VEbuff, 30);

        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);

        if (device != null) {
            Log.d("devtag1", "加密前:" + device.getAddress() + "--," + "index=" + viewVersion);
        }
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
            rawRequest.e = device1 -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
        rawRequest.n =
                (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device1 -> {
                };
        rawRequest.g =
                (device1, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    /**
     * Uses the same encoder as sendGlouse, and takes the encryption flag from the current device.
     */
    public void sendGlouseCrypt(int viewVersion) {
        if (!bleHandler.n) return;
        BluetoothDevice device = bleHandler.b;
        byte[] VEbuff = new byte[1024];
        boolean bEyrpt = CgmBleManager.isEncrypted(device);
        int result = CGMDataHandle130.V120Glouse(0, bEyrpt, viewVersion, 0, VEbuff, 30);
        byte[] VEbuff1 = new byte[result];
        System.arraycopy(VEbuff, 0, VEbuff1, 0, result);

        if (device != null) {
            Log.d("devtag1", "加密前:" + device.getAddress() + "--," + "index=" + viewVersion);
        }

        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
            rawRequest.e = device1 -> {
                String prefix = "write to ble data ->";
                DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
            };
        rawRequest.n =
                (device1, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device1 -> {
                };
        rawRequest.g =
                (device1, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    /**
     * The encoded length must be between 0 and 1024, and new byte[] throws on a negative value.
     */
    public void sendGlouseToRawData(int type, boolean withCRC, int viewVersion) {
        if (!bleHandler.n) return;
        byte[] data = new byte[1024];
        int dataLen = CGMDataHandle130.v120GlouseToRawData(type, withCRC, viewVersion, data, 1024);
        byte[] VEbuff1 = new byte[dataLen];
        System.arraycopy(data, 0, VEbuff1, 0, dataLen);
        AlertLevel rawAlertLevel = new AlertLevel(VEbuff1);
        b0 rawRequest = createWrite(commandChar, rawAlertLevel);
        rawRequest.e = device -> {
            String prefix = "write to ble data ->";
            DataSender.send(prefix, VEbuff1, CgmBleDevice.this, 2);
        };
        rawRequest.n =
                (device, data2) -> {
                    StringBuilder sb = new StringBuilder();
                    ResponseReporter.report(data2, sb.append("\""), "\" sent", CgmBleDevice.this,
                            3);
                };
        rawRequest.f =
                device -> {
                };
        rawRequest.g =
                (device, error) ->
                        reportStatus(
                                5,
                                error == -3
                                        ? "CGM Write characteristic not found"
                                        : ErrorCodes.describe(error));
        rawRequest.a.a(rawRequest);
    }

    /**
     * Returns "V110" when there is no bean or no non-empty 2a28 entry. Otherwise 2a28 must split
     * into at least two integer parts, or parseInt throws NumberFormatException.
     */
    public String getProtocolVersion() {
        String protocolVer = "V110";
        if (null != deviceBean) {
            String model = deviceBean.getmCharactList().get("2a24"); //device model
            if (!TextUtils.isEmpty(model) && model.equals("GS1")) {
                String version = deviceBean.getmCharactList().get("2a28"); // software revision
                String[] versions = DeviceSettings.splitVersion(version);
                int majorVersion = Integer.parseInt(versions[0]);
            } else if (!TextUtils.isEmpty(model)) {
                model.equals("GS1+");
            }

            String versionStr = null;
            HashMap<String, String> charactList = deviceBean.getmCharactList();
            if (charactList.containsKey("2a28")) {
                versionStr = charactList.get("2a28");
            }
            if (TextUtils.isEmpty(versionStr)) {
                protocolVer = "V110";
            } else {
                String[] verStrArr = DeviceSettings.splitVersion(versionStr);
                int version = Integer.parseInt(verStrArr[0]);
                int revision = Integer.parseInt(verStrArr[1]);
                // Revision 9 is tested first, so any major version with revision 9 maps to V091,
                // "2.9" included. After that, majors below 2 map to V110, and the model picks
                // among the V120 variants. For example, "1.3" gives V110, and "2.1" on a
                // GKS2-family model gives V120_GK.
                if ((version >= 0) && (revision == 9)) {
                    protocolVer = "V091";
                } else if (version < 2) {
                    protocolVer = "V110";
                } else if (DeviceModels.isGks2Family(model)) {
                    protocolVer = "V120_GK";
                } else if (DeviceModels.isGs3Model(model)
                        || DeviceModels.isKs3Model(model)) {
                    protocolVer = "V120_GS3";
                } else {
                    protocolVer = "V120";
                }
            }
        }
        return protocolVer;
    }

    /**
     * True only for the exact name "GS1+". Null or empty input gives false.
     */
    public boolean isGs1Plus(String deviceName) {
        return (!TextUtils.isEmpty(deviceName) && deviceName.equals("GS1+"));
    }

    /**
     * Compares the model held in sensorInfoBean, not the 2a24 entry in deviceBean.
     */
    public boolean isGs1PlusSensor() {
        return (sensorInfoBean != null && !TextUtils.isEmpty(sensorInfoBean.getModel())
                && sensorInfoBean.getModel().equals("GS1+"));
    }
}
