/*
 * Manages one CGM Bluetooth connection for a ConnectListener by turning the proximity service's
 * broadcast Intents into listener callbacks and JSON log lines. It also drives connecting,
 * authentication, activation and data reads through the bound ServiceBinder and the CgmBleDevice
 * manager returned for each device. In handleIntent, a version-info broadcast stores the device
 * identity fields, then disconnects models that isEnableProduct rejects, schedules authentication
 * for qualifying software versions, or tells the listener that reading may start. A disconnected
 * state schedules a reconnect through connectDevice, which caps the attempts with retryCount,
 * unless stopService has set userDisconnect. startActivation and setDataParams store the values
 * that fetchData later uses to choose a per-model read command.
 */
package app.cgm;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.util.CodecUtils;
import app.util.DeviceModels;
import app.util.DeviceSettings;
import no.ralvaza.android.bean.BLEInfo;
import no.ralvaza.android.bean.CharacticInfoBean;
import no.ralvaza.android.bean.DataBle;
import no.ralvaza.android.callback.ConnectListener;
import no.nordicsemi.android.ble.data.Data;
import no.ralvaza.android.service.Gks2DataTask;
import no.ralvaza.android.service.Gs3DataTask;
import no.ralvaza.android.service.ProximityService;

import org.json.JSONException;
import org.json.JSONObject;

public final class BleDeviceConnection {

    /**
     * Monitor for the delayed reconnect, authentication and disconnect Runnables. It is separate
     * from the instance monitor that handleIntent, stopService and connectDevice use, so holding
     * one does not exclude holders of the other.
     */
    public final Object lock = new Object();
    /**
     * Set by every connectDevice call and read by the reconnect Runnable and by the
     * user-disconnect log in handleIntent; it stays null until connectDevice first runs.
     */
    public BluetoothDevice connectedDevice;
    /**
     * This class only ever sets this to true, in stopService; once set, scheduleReconnect does
     * nothing and a state-0 broadcast is reported to the listener instead of starting a reconnect.
     */
    public boolean userDisconnect = false;
    public ProximityService.ServiceBinder service;
    public ConnectListener listener;
    /**
     * Number of connect attempts since the last successful connection; connectDevice increments
     * it, and it returns to zero on state 1 or when the fourth attempt gives up.
     */
    public int retryCount;
    public final Handler mainHandler;
    public final Handler authHandler;
    /**
     * Holds the pending reconnect Runnable so that it can remove itself when it runs; it is null
     * once that Runnable has started.
     */
    public Runnable reconnectTask;
    public final Handler connectHandler;
    /**
     * Each blood-sugar broadcast appends one entry, and nothing in this class removes entries.
     */
    public final ArrayList<DataBle> bloodSugarData;

    /**
     * The six identity strings are null until a version-info broadcast arrives while a listener is
     * set. isEnableProduct calls isEmpty on model, so startActivation and fetchData need that
     * broadcast to have been handled first.
     */
    public String manufacturer;
    public String model;
    public String serial;
    public String hardware;
    public String firmware;
    public String software;

    public boolean isCurrentDid;
    /** Set once the device has passed authentication; an invalid command then disconnects it instead of retrying. */
    public boolean active;

    /**
     * Set by setDataParams, and dataType also by startActivation; both values are passed to the
     * manager's read commands in fetchData.
     */
    public int dataType;
    public int sensitivity;
    public boolean configured;
    /**
     * Stored by startActivation and sent with sendSensorData, and with syncTime in the GS2* branch
     * of fetchData, instead of the current clock.
     */
    public int activationTime;
    /**
     * Set to true in handleIntent when the software version passes isAuthVersion, and then passed
     * through to sendSensorData.
     */
    public boolean authorized;
    /**
     * Comes from the constructor and is handed to scheduleAuth when a device needs authentication.
     */
    public int authMode = 0;
    /**
     * Holds the sstatus of the last enabled startActivation; in fetchData's GS2* branch, the value
     * 1 selects sendSensorData.
     */
    public int authStatus = 0;
    /**
     * Written by isEnableProduct as a side effect, and only for models of exactly 11 characters.
     */
    public String modelPrefix = "";

    public BleDeviceConnection(ProximityService.ServiceBinder binder, int authMode,
                               ConnectListener connectListener) {
        // The no-argument Handler constructor binds to the Looper of the calling thread, so all
        // three Handlers post to that thread and the constructor must run on a thread that has a
        // Looper.
        this.mainHandler = new Handler();
        this.authHandler = new Handler();
        this.connectHandler = new Handler();
        this.bloodSugarData = new ArrayList();
        this.service = binder;
        this.listener = connectListener;
        this.authMode = authMode;
    }


    /**
     * Builds a BLEInfo with a local millisecond timestamp, puts the third argument in its priority
     * and the fourth in its status, and sends CodecUtils.toJson of it to onConnectLog. Without a
     * listener, the object is built and then dropped.
     */
    public final void logBleInfo(String deviceName, String info, int level, int flag) {
        BLEInfo bleInfo = BLEInfo.getCopy();
        bleInfo.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")).format(new Date(System.currentTimeMillis())));
        bleInfo.setDevices(deviceName);
        bleInfo.setInfo(info);
        bleInfo.setPriority(level);
        bleInfo.setStatus(flag);
        String resultString = CodecUtils.toJson(bleInfo);
        if (listener != null) {
            listener.onConnectLog(resultString);
        }
    }


    /**
     * Calls isEmpty on its argument, so a null model throws NullPointerException. An empty model
     * or any listed GS1/GS2-4E name returns false, and "KS1" returns true. Apart from these, only
     * 11-character models can pass, and only when their first four characters are "KS3*", "GS3*"
     * or "GS1p" and DeviceModels.isGks2Family rejects the model.
     */
    public final boolean isEnableProduct(String model) {
        Log.d("JJJ", "isEnableProduct model = " + model);
        if (!model.isEmpty() && !model.equals("GS1+") && !model.equals("GS1") && !model.equals("GS1-3E")
                && !model.equals("GS1-M") && !model.equals("GS2-4E") && !model.equals("GS1-M+")) {
            if (model.equals("KS1")) {
                return true;
            }
            // These names are refused before the length check, so the 11-character GS2* names in
            // this list are also refused here.
            if (model.equals("LS1")
                    || model.equals("LS1-M")
                    || model.equals("GS1-M+")
                    || model.equals("GS1-Tang")
                    || model.equals("GS1-MR")
                    || model.equals("GS1-7")
                    || model.equals("GS1-10")
                    || model.equals("GS1-ECO2")
                    || model.equals("GS2*-B7CNNA")
                    || model.equals("GS2*-BACNNA")
                    || model.equals("GS2*-BECNNA")
                    || model.equals("GS2*-BFCNNA")) {
                return false;
            } else if (!model.isEmpty() && model.length() == 11) {
                modelPrefix = !model.isEmpty() && model.length() >= 4 ? model.substring(0, 4) : "";
                // The exclusions of GS1*, GS2*, GS1+, G1MR and GS2A leave the outcome unchanged,
                // because the model must also match one of the three accepted prefixes.
                return !modelPrefix.isEmpty() && !modelPrefix.equals("GS1*") && !modelPrefix.equals("GS2*") && !modelPrefix.equals("GS1+") && !modelPrefix.equals("G1MR") && !modelPrefix.equals("GS2A") && !DeviceModels.isGks2Family(model) && (modelPrefix.equals("KS3*") || modelPrefix.equals("GS3*") || modelPrefix.equals("GS1p"));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Posts a single reconnect 1000 ms later on mainHandler. The Runnable clears its own field and
     * then, under lock, calls connectDevice with the last connected device. Only
     * ArrayIndexOutOfBoundsException is caught; any other exception leaves the Runnable and
     * reaches the Handler's thread.
     */
    public final void scheduleReconnect() {
        if (!userDisconnect) {
            reconnectTask = () -> {
                mainHandler.removeCallbacks(reconnectTask);
                reconnectTask = null;
                synchronized (lock) {
                    try {
                        logBleInfo(connectedDevice.getName(), "time 1s reach reconnect now", 13, 4);
                        connectDevice(connectedDevice);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        logBleInfo("ERROR!!!", "ArrayIndexOutOfBoundsException->e", 0, 6);
                    }
                }
            };
            mainHandler.postDelayed(reconnectTask, 1000L);
        }
    }


    /**
     * Besides storing both values, marks the connection as configured; fetchData reads dataType
     * and sensitivity on its next call.
     */
    public final void setDataParams(int type, int sens) {
        dataType = type;
        sensitivity = sens;
        configured = true;
    }


    /**
     * Returns a new bean each time from the current identity fields, which are null if no version
     * info has arrived yet.
     */
    public final CharacticInfoBean getCharacticInfo() {
        return new CharacticInfoBean(manufacturer, model, serial, hardware, firmware, software);
    }


    /**
     * Selects a read path from model. Exact GS1-3E or GS2-4E, and a GS2* model with an authStatus
     * of 1, use sendSensorData. GS1+ and the revision-based path sync the clock and send a manager
     * command. The Gks2 family and GS3/KS3 models sync the clock and post a task 200 ms later.
     */
    public final void fetchData(BluetoothDevice device) {
        logJson(DeviceModels.getDeviceName(device),
                TextUtil.concat("BLE start update time", "::")
                        .append(DeviceModels.getDeviceName(device))
                        .append("::").append(activationTime).toString(), 3);
        // Starts empty. The GS1+ branch uses it as the fallback when 2a28 is absent, so no read
        // starts there; the later branch overwrites it from 2a28.
        String revision = "";
        final String prefix = !model.isEmpty() && model.length() >= 4 ? model.substring(0, 4) : "";
        // Gives the character at index 7, or '0' for models of 7 characters or fewer, and '0'
        // never equals 67, so such models skip the GS2* branch.
        char codeSoftLastSection = !model.isEmpty() && model.length() > 7 ? model.charAt(7) : '0';
        logJson(DeviceModels.getDeviceName(device),
                TextUtil.concat("BLE start getData", "::")
                        .append(DeviceModels.getDeviceName(device)).append("::").append(dataType).toString(), 3);
        // Gives the character at index 5, or the code 65 when model is shorter than 6 characters,
        // so short models can never match 66 in the GS1+ test.
        char codeSensSection = this.model != null && !this.model.isEmpty() && this.model.length() >= 6 ? this.model.charAt(5) : 65;
        // With no bound service, nothing is sent and only the two log lines above are emitted.
        if (service != null) {
            if (!this.model.isEmpty() && "GS1-3E".equals(this.model)) {
                service.sendSensorData(device, authorized, dataType, sensitivity, this.activationTime);
            } else if (!this.model.isEmpty() && "GS2-4E".equals(this.model)) {
                service.sendSensorData(device, authorized, dataType, sensitivity, this.activationTime);
            } else if (!prefix.isEmpty() && prefix.equals("GS2*") && codeSoftLastSection == 67) {
                if (authStatus == 1) {
                    service.sendSensorData(device, authorized, dataType, sensitivity, this.activationTime);
                } else {
                    // A null manager means the service holds no manager for this device, and then
                    // neither the sync nor the read is sent.
                    CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                    if (manager != null) {
                        service.syncTime(device, this.activationTime);
                        manager.sendRawData(dataType);
                    }
                }
            } else if (!prefix.isEmpty() && prefix.equals("GS1+") && codeSensSection == 66) {
                // Current Unix time in whole seconds, truncated to int, which is sent as the sync
                // time here, unlike the GS2* branch.
                int now = (int) (System.currentTimeMillis() / 1000L);
                CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                if (manager != null) {
                    service.syncTime(device, now);
                    HashMap<String, String> map = manager.deviceBean.getmCharactList();
                    // A GS1+ read starts only when characteristic "2a28" holds a non-empty value.
                    // CgmBleDevice.protocolType 0 selects the first read format; any other value
                    // selects V2.
                    if (!TextUtils.isEmpty(map.containsKey("2a28") ? map.get("2a28") : revision)) {
                        if (CgmBleDevice.protocolType == 0) {
                            manager.sendGlouse(this.dataType);
                        } else {
                            manager.sendGlouseAlt(this.dataType);
                        }
                    }
                }
            } else if (DeviceModels.isGks2Family(this.model)) {
                Log.d("JJJ", "getGKS2NMAEData");
                int now = (int) (System.currentTimeMillis() / 1000L);
                CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                if (manager != null) {
                    service.syncTime(device, now);
                    service.service.handler.postDelayed(new Gks2DataTask(manager, dataType), 200L);
                }
            } else if (!DeviceModels.isGs3Model(this.model) && !DeviceModels.isKs3Model(this.model)) {
                int now = (int) (System.currentTimeMillis() / 1000L);
                CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                if (manager != null) {
                    service.syncTime(device, now);
                    HashMap<String, String> map = manager.deviceBean.getmCharactList();
                    // Only the 2a28 value affects which read is sent; an absent or empty 2a28
                    // sends nothing after the time sync.
                    if (map.containsKey("2a28")) {
                        revision = map.get("2a28");
                    }
                    if (map.containsKey("2a24")) {
                        String modelNumber = map.get("2a24");
                    }
                    if (map.containsKey("2a26")) {
                        String firmwareRevision = map.get("2a26");
                    }
                    if (!TextUtils.isEmpty(revision)) {
                        // splitVersion must give at least two numeric parts, or parseInt or the
                        // array index throws. For example "2.2.5" gives major 2 and minor 2. Only
                        // protocolType 0 then uses sendGlouseCrypt. Revisions that match no rule,
                        // such as 1.x, start no read.
                        String[] values = DeviceSettings.splitVersion(revision);
                        int major = Integer.parseInt(values[0]);
                        int minor = Integer.parseInt(values[1]);
                        // Example: major 3 with minor 1 takes the second branch, and major 2 with
                        // minor 0 the first; both send sendRawDataEncrypted.
                        if (major >= 2 && minor == 0) {
                            manager.sendRawDataEncrypted(this.dataType);
                        } else if (major >= 2 && minor == 1) {
                            manager.sendRawDataEncrypted(this.dataType);
                        } else if (major >= 2 && minor >= 2) {
                            // protocolType is a static field of CgmBleDevice, so one value applies
                            // to every manager; 2 and 1 send sendRawDataEncrypted, and any other
                            // value sends sendGlouseCrypt.
                            int mode = CgmBleDevice.protocolType;
                            if (2 == mode) {
                                manager.sendRawDataEncrypted(this.dataType);
                            } else if (1 == mode) {
                                manager.sendRawDataEncrypted(this.dataType);
                            } else {
                                manager.sendGlouseCrypt(this.dataType);
                            }
                        } else if (major == 0 && minor == 9) {
                            manager.sendRawDataEncrypted(this.dataType);
                        }
                    }
                }
            } else {
                Log.d("JJJ", "getGS3Data");
                int now = (int) (System.currentTimeMillis() / 1000L);
                CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                if (manager != null) {
                    service.syncTime(device, now);
                    service.service.handler.postDelayed(new Gs3DataTask(manager, dataType), 200L);
                }
            }
        }
    }


    /**
     * Unlike logBleInfo, writes time as epoch milliseconds and leaves out the device key when the
     * name is null or empty. JSONException is rethrown unchecked, and the result is dropped when
     * there is no listener.
     */
    public final void logJson(String deviceName, String json, int level) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(deviceName))
                object.put("device", deviceName);
            object.put("info", json);
            object.put("level", level);
            object.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String resultString = object.toString();
        if (listener != null) {
            listener.onConnectLog(resultString);
        }
    }

    // True only for version 2.2.x with a patch level of at least 3
    public final boolean isPatchedVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            String[] values = DeviceSettings.splitVersion(version);
            int major = Integer.parseInt(values[0]);
            int minor = Integer.parseInt(values[1]);
            int patch = Integer.parseInt(values[2]);
            if (major == 2 && minor == 2 && patch >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logging happens only when a listener is set. The flag becomes the BLEInfo priority and level
     * becomes its status, and the listener receives the flag as its state.
     */
    public final void notifyConnectionState(BluetoothDevice device, String deviceName, int flag, String state, int level) {
        if (listener != null) {
            listener.onConnectionSate(device, deviceName, flag);
            logBleInfo(deviceName, "connect flag is " + flag + "," + state, flag, level);
        }
    }

    /**
     * Runs entirely under the instance monitor, so it cannot overlap connectDevice or the flag
     * update in stopService. A null action throws at the switch. Most branches call getName on the
     * EXTRA_DEVICE device, so those broadcasts must carry it. Unknown actions are ignored.
     */
    public final void handleIntent(Intent intent) {
        synchronized (this) {
            BluetoothDevice device = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_DEVICE");
            String action = intent.getAction();
            BLEInfo bleInfo;
            String resultString;
            switch (action) {
                case "no.zallanor.android.cgm.BROADCAST_CONNECTION_STATE" -> {
                    final int state = intent.getIntExtra("no.zallanor.android.cgm.EXTRA_CONNECTION_STATE", 0);
                    // State values 1, 2, 0, 3 and -1 each get their own log and listener state;
                    // any other value is ignored.
                    switch (state) {
                        case 1 -> {
                            // Clearing the counter here gives a later unexpected disconnect a
                            // fresh set of reconnect attempts.
                            retryCount = 0;
                            logBleInfo(device.getName(), device.getName() +
                                    " CGM CONNECTED", 14, 4);
                            notifyConnectionState(device, device.getName(),
                                    1, "connected", 4);
                        }
                        case 2 -> {
                            logBleInfo(device.getName(), device.getName() +
                                    " CGM CONNING", 12, 4);
                            notifyConnectionState(device, device.getName(),
                                    2, "connecting", 4);
                        }
                        case 0 -> {
                            // Only after stopService is state 0 passed on as disconnected; an
                            // unexpected drop is hidden from the listener and retried after one
                            // second. The log line below reads connectedDevice, which
                            // connectDevice sets.
                            if (userDisconnect) {
                                logBleInfo(device.getName(), device.getName() +
                                        " CGM DISCONNECTED", 16, 4);
                                logJson(device.getName(),
                                        TextUtil.concat("BLE disconnect", "::")
                                                .append(connectedDevice.getName()).toString(), 1);
                                notifyConnectionState(device, device.getName(),
                                        0, "disconnected", 4);
                            } else {
                                scheduleReconnect();
                            }
                        }
                        case 3 -> {
                            logBleInfo(device.getName(), device.getName() +
                                    " CGM DISCONNING", 15, 4);
                            notifyConnectionState(device, device.getName(),
                                    3, "disconnecting", 4);
                        }
                        // Link loss is reported and logged at level 6, but no reconnect is
                        // scheduled here; reconnecting happens when a state-0 broadcast follows.
                        case -1 -> {
                            logBleInfo(device.getName(), device.getName() +
                                            " CGM LINK LOSS",
                                    18, 6
                            );
                            notifyConnectionState(device, device.getName(),
                                    -1, "link loss", 6);
                        }
                    }
                }
                case "no.zallanor.android.cgm.BROADCAST_SERVICES_DISCOVERED" -> {
                    final boolean primaryService = intent.getBooleanExtra("no.zallanor.android.cgm.EXTRA_SERVICE_PRIMARY", false);
                    final boolean secondaryService = intent.getBooleanExtra("no.zallanor.android.cgm.EXTRA_SERVICE_SECONDARY", false);
                    logBleInfo(device.getName(), device.getName() + " BROADCAST_SERVICES_DISCOVERED", 17, 4);
                    logJson(device.getName(),
                            TextUtil.concat("BLE connection successful", "::")
                                    .append(device.getName()).toString(), 1);
                    // The listener hears of discovery only when the primary service is present,
                    // and the secondary flag is passed along as received.
                    if (primaryService) {
                        if (listener != null)
                            listener.onServicesDiscovered(device, secondaryService);
                    }

                }
                case "no.zallanor.android.cgm.BROADCAST_BOND_STATE" -> {
                    intent.getIntExtra("no.zallanor.android.cgm.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                }
                case "no.zallanor.android.cgm.BROADCAST_BATTERY_LEVEL" -> {
                    int value = intent.getIntExtra("no.zallanor.android.cgm.EXTRA_BATTERY_LEVEL", -1);
                    // A level of 0, or the -1 default for a missing extra, is not forwarded.
                    if (value > 0) {
                        if (listener != null)
                            listener.onBatteryValueReceived(device, value);
                    }
                }
                // Handled the same way as the broadcast above, but the level is read from a
                // different extra key.
                case "no.nordicsemi.android.nrftoolbox.cgms.battery.change" -> {
                    int value = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", -1);
                    if (value > 0) {
                        if (listener != null)
                            listener.onBatteryValueReceived(device, value);
                    }
                }
                case "no.zallanor.android.cgm.BROADCAST_ERROR" -> {
                    final String message = intent.getStringExtra("no.zallanor.android.cgm.EXTRA_ERROR_MESSAGE");
                    final int errorCode = intent.getIntExtra("no.zallanor.android.cgm.EXTRA_ERROR_CODE", 0);
                    if (listener != null) {
                        logBleInfo(device.getName(), "message, errorCode=" + errorCode + ", message = " + message,
                                25, 6);
                    }
                }
                // The device is read again from the same extra, and the message may be null, in
                // which case logBleInfo stores null as the info.
                case "no.nordicsemi.log.show" -> {
                    BluetoothDevice logDevice = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_DEVICE");
                    String message = intent.getStringExtra("no.zallanor.android.cgm.EXTRA_ERROR_MESSAGE");
                    if (logDevice != null)
                        logBleInfo(logDevice.getName(), message, 25, 6);

                }
                // The reading is kept in bloodSugarData even without a listener, then forwarded as
                // the Data's byte value; a missing extra makes getValue throw when a listener is
                // set.
                case "no.zallanor.android.cgm.BROADCAST_BLOOD_SUGAR" -> {
                    Data sugarValue = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_BLOOD_SUGAR");
                    DataBle dataBle = DataBle.copyDataBle();
                    dataBle.setmData(sugarValue);
                    dataBle.setmDevice(device);
                    bloodSugarData.add(dataBle);
                    if (listener != null)
                        listener.onDataRecive(device, sugarValue.getValue());
                }
                // Forwards the service's message as a BLEInfo with status 7, with no priority set.
                case "no.zallanor.android.cgm.BROADCAST_SEND_CGM_DATA" -> {
                    if (listener != null) {
                        BluetoothDevice logDevice1 = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_DEVICE");
                        String message1 = intent.getStringExtra("no.zallanor.android.cgm.SEND_CGM_DATA_EX");

                        BLEInfo bleInfo1 = BLEInfo.getCopy();
                        if (logDevice1 != null)
                            bleInfo1.setDevices(logDevice1.getName());
                        bleInfo1.setInfo(message1);
                        bleInfo1.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")).format(new Date(System.currentTimeMillis())));
                        bleInfo1.setStatus(7);
                        String resultString1 = CodecUtils.toJson(bleInfo1);
                        listener.onConnectLog(resultString1);
                    }
                }
                // The GATT status goes into the priority field and the new state into newstatus,
                // again with status 7.
                case "no.nordicsemi.onConnecte.change" -> {
                    if (listener != null) {
                        BluetoothDevice logDevice1 = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_DEVICE");
                        int status = intent.getIntExtra("status", 0);
                        int newState = intent.getIntExtra("newState", 0);
                        bleInfo = BLEInfo.getCopy();
                        if (logDevice1 != null)
                            bleInfo.setDevices(logDevice1.getName());
                        bleInfo.setInfo("onConectChange status");
                        bleInfo.setPriority(status);
                        bleInfo.setNewstatus(newState);
                        bleInfo.setStatus(7);
                        resultString = CodecUtils.toJson(bleInfo);
                        listener.onConnectLog(resultString);
                    }
                }
                // Identity fields are only updated while a listener is set; logDevice1 must be
                // present, because its getName is called without a null check.
                case "no.nordicsemi.android.nrftoolbox.cgms.version.info" -> {
                    if (listener != null) {
                        BluetoothDevice logDevice1 = intent.getParcelableExtra("no.zallanor.android.cgm.EXTRA_DEVICE");
                        String manufacturer = intent.getStringExtra("manufacturer");
                        String model = intent.getStringExtra("model");
                        String serial = intent.getStringExtra("serial");
                        String hardware = intent.getStringExtra("hardware");
                        String firmware = intent.getStringExtra("firmware");
                        String software = intent.getStringExtra("software");
                        String sensitivity = intent.getStringExtra("sens");
                        this.manufacturer = manufacturer;
                        this.model = model;
                        this.serial = serial;
                        this.hardware = hardware;
                        this.firmware = firmware;
                        this.software = software;
                        DeviceModels.saveVersionInfo(model, software);

                        listener.readCharacteristicWithBattery(logDevice1, logDevice1.getName(), manufacturer, model, serial, hardware, firmware, software, sensitivity);
                        // Order matters: an unsupported model is reported with flag 7 and
                        // disconnected through scheduleConnect, whose stopService sets
                        // userDisconnect, so the following state 0 is not retried. Otherwise a
                        // software version passing isAuthVersion sets authorized and starts
                        // authentication after one second, and any other version lets the listener
                        // start reading.
                        if (!isEnableProduct(model)) {
                            logBleInfo(logDevice1.getName(), "aar not support " + model + " will disconnect ", 25, 6);
                            notifyConnectionState(device, device.getName(),
                                    7, "aar not support this line", 4);
                            scheduleConnect(logDevice1);
                        } else if (isAuthVersion(software)) {
                            authorized = true;
                            scheduleAuth(logDevice1, authMode, true);
                        } else {
                            listener.isCanReadSugar(logDevice1);
                        }
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Null or empty input returns false, and splitVersion must give at least two numeric parts.
     * Both parts are tested, so parts 2, 1 or 3, 4 return true, while 3, 0 and 1, 5 return false.
     */
    public final boolean isAuthVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            String[] values = DeviceSettings.splitVersion(version);
            int major = Integer.parseInt(values[0]);
            int minor = Integer.parseInt(values[1]);
            if (major >= 2 && minor >= 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts runAuth 1000 ms later on authHandler with a status of 0; the configured parameter
     * shadows the field of the same name.
     */
    public final void scheduleAuth(BluetoothDevice device, int authMode, boolean configured) {
        authTask = () -> runAuth(device, authMode, configured, 0);
        authHandler.postDelayed(authTask, 1000L);
    }

    /**
     * Holds the posted authentication Runnable so that runAuth can remove it; it is null once that
     * Runnable has run.
     */
    public Runnable authTask;


    /**
     * Clears authTask, then under lock asks the device's manager to authenticate. It does nothing
     * without a service or manager, and only ArrayIndexOutOfBoundsException is caught and logged.
     */
    private void runAuth(BluetoothDevice device, int authMode, boolean configured, int status) {
        authHandler.removeCallbacks(authTask);
        authTask = null;
        synchronized (this.lock) {
            try {
                if (service != null) {
                    logJson(DeviceModels.getDeviceName(device),
                            "BLE start auth::" + DeviceModels.getDeviceName(device) + "::" + device.getAddress(), 3);
                    CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
                    if (manager != null) {
                        manager.sendAuthentication(authMode, configured, status);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                logBleInfo("ERROR!!!", "AuthenticationProgressImpl->"
                                + e.toString(),
                        0, 6);
            }
        }
    }


    /**
     * Holds the posted Runnable that calls stopService for a device; it is null once that Runnable
     * runs.
     */
    public Runnable pendingConnectTask;

    /**
     * Posts with no delay on connectHandler, so the disconnect runs on a later turn of that
     * Handler's thread, under lock.
     */
    public final void scheduleConnect(BluetoothDevice device) {
        pendingConnectTask = () -> {
            connectHandler.removeCallbacks(pendingConnectTask);
            pendingConnectTask = null;
            synchronized (lock) {
                try {
                    device.getName();
                    stopService(device);
                } catch (ArrayIndexOutOfBoundsException e) {
                    logBleInfo("ERROR!!!", "AuthenticationProgressImpl->"
                                    + e.toString(),
                            0, 6);
                }
            }
        };
        connectHandler.post(pendingConnectTask);
    }

    /**
     * Returns 1 when a service is bound and asked to disconnect, and 0 otherwise. userDisconnect
     * is set in both cases, so the next state-0 broadcast is reported rather than retried.
     */
    public final int stopService(BluetoothDevice device) {
        int ret = 0;
        if (service != null) {
            ret = 1;
            service.disconnect(device);
        }

        synchronized (this) {
            userDisconnect = true;
        }

        return ret;
    }

    /**
     * Activation is always logged. The state and the manager call change only when the current
     * model passes isEnableProduct and a service is bound. The activationTime argument is kept in
     * the field of that name, which fetchData later uses for the time sync.
     */
    public final void startActivation(BluetoothDevice device, int dataType, int activationTime, int sensitivity, int sensitivity2, int sstatus) {
        // Also updates modelPrefix as a side effect. Example log: with sensitivity 5 and
        // sensitivity2 0, only "::sensitivity:5" is appended after the time.
        boolean enableProduct = isEnableProduct(this.model);
        StringBuilder logmsg = TextUtil.concat("BLE start activation","::")
                .append(DeviceModels.getDeviceName(device))
                .append("::").append("time").append(":").append(activationTime);
        if (sensitivity != 0) {
            logmsg.append("::sensitivity:").append(sensitivity);
        }

        if (sensitivity2 != 0) {
            logmsg.append("::sensitivity2:").append(sensitivity2);
        }
        logJson(DeviceModels.getDeviceName(device), logmsg.toString(), 3);
        if (enableProduct && service != null) {
            // The stored status later selects the GS2* read path in fetchData, and the stored
            // dataType replaces any value from setDataParams.
            authStatus = sstatus;
            this.activationTime = activationTime;
            this.dataType = dataType;
            CgmBleDevice manager = (CgmBleDevice) service.service.getBleManager(device);
            if (manager != null) {
                manager.sendActivationWithSens(dataType, activationTime, sensitivity, sensitivity2, sstatus);
            }
        }

    }


    /**
     * Returns the cached batteryLevel from the manager, or 0 when no manager exists for the device.
     */
    public final int readBattery(BluetoothDevice device) {
        logBleInfo(device.getName(), "read " + device.getName() + " battry",
                12, 4
        );
        // No Bluetooth read is issued here; the value is whatever the manager's batteryLevel field
        // holds when this is called.
        if (service != null && service.service.getBleManager(device) != null) {
            return ((CgmBleDevice) service.service.getBleManager(device)).batteryLevel;
        }
        return 0;
    }

    /**
     * Each call counts as one attempt. The fourth call without a connection in between stops
     * retrying: it reports state 0 ("disconnected") to the listener, resets the counter to zero and
     * does not call connect. Calls one to three go to service.connect, or report disconnected if no
     * service is bound.
     */
    public final synchronized void connectDevice(BluetoothDevice device) {
        // The device is recorded before the limit check, so a later reconnect Runnable targets
        // this device even after a give-up.
        connectedDevice = device;
        this.retryCount++;
        // Counting starts at zero and the increment comes first, so attempts 1, 2 and 3 connect
        // and attempt 4 gives up. retryCount is cleared here and when the device connects, so
        // only the attempts since the last connection count toward the limit.
        if (this.retryCount >= 4) {
            // Giving up reports state 0 as disconnected and schedules nothing, so reconnecting
            // stops until connectDevice is called again.
            logJson(device.getName(), TextUtil.concat("BLE disconnect", "::")
                    .append(device.getName()).toString(), 1);
            notifyConnectionState(device, device.getName(),
                    0, "disconnected", 4);
            this.retryCount = 0;
        } else {
            logBleInfo(device.getName(), "start connect "
                            + device.getName(),
                    12, 4);
            logJson(device.getName(), TextUtil.concat("BLE start connection", "::")
                    .append(device.getName()).toString(), 1);
            if (service != null) {
                // The outcome arrives later as connection-state broadcasts handled by
                // handleIntent, where state 1 clears retryCount.
                service.connect(device);
            } else {
                logBleInfo(device.getName(), "ERROR the connect service not init ", 12, 4);
                notifyConnectionState(device, device.getName(),
                        0, "disconnected", 4);
            }

        }

    }

}
