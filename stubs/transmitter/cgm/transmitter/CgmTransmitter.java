/*
 * Stand-in for the CGM transmitter, a device that cannot be had here. It sits behind Robolectric's Bluetooth shadows,
 * so the SDK reaches it through the real Android BLE calls: it advertises its name and service FF30, accepts a
 * connection, offers that service (FF31 notify, FF32 write), device information (2a24-2a29, 2abe) and battery (2a19),
 * answers every request frame written to FF32 with notifications on FF31, and produces its readings from its own
 * simulated sensor.
 * Frames are the plain format of stubs/native/libdata-handle-lib.c (the stand-in of the vendor's data library).
 */
package cgm.transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class CgmTransmitter {
    static final int MAGIC = 0xA5;
    // requests (their acknowledgement carries the request's command as its type)
    static final int AUTH = 49154, DEVICE_INFO = 49155, TIME = 49156, RESET = 49157, ACTIVATION = 49158,
            SECRET_KEY = 49159, GKS_ACTIVATION = 49160, THREE_RAW = 49161, GLUCOSE_TO_RAW = 49169, BIND = 49172,
            GS3_GLUCOSE = 49184, GS3_RAW = 49185, V120_RAW = 49188, V120_GLUCOSE = 49189;
    // replies
    static final int ACK = 49165, INVALID = 49153, GS3_RECORDS = 49166, GS3_ZERO_RECORDS = 49167,
            V120_RAW_RECORDS = 49159, V120_RECORDS = 49160, RECORDS_3E = 49161;
    // errors in an acknowledgement
    static final int OK = 0, REPEAT = 3, NOT_BOUND = 19, OTHER_USER = 5, AUTH_FAILED = 10, UNSUPPORTED = 2;

    private static final String BASE = "-0000-1000-8000-00805f9b34fb";
    private static final UUID FF30 = uuid("ff30"), FF31 = uuid("ff31"), FF32 = uuid("ff32"), CCCD = uuid("2902");
    private static final int RECORDS_PER_FRAME = 10;
    /** The simulated sensor: nA per mmol/L of glucose, nA per mmol/L of ketone, and the warning limits in mmol/L. */
    private static final double SENSITIVITY = 2.5, KETONE_SENSITIVITY = 1.2, LOW = 3.9, HIGH = 10.0;
    private static final long MINUTE = 60_000L;

    public final String name;
    public final String address;
    public final String model;
    public final String software;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;

    // transmitter state
    private long activationMillis;
    private boolean activated;
    private long lastTimeSetting;
    private int battery = 87;
    private int resets;
    private int lastResetIndex;
    private byte[] boundId;
    private byte[] key1 = new byte[0];
    private byte[] key2 = new byte[0];
    private final List<byte[]> received = new ArrayList<>();
    private final List<byte[]> sent = new ArrayList<>();
    private final List<UUID> failingReads = new ArrayList<>();

    /**
     * @param name      the advertised name, ending with the sensor serial
     * @param model     2a24: "GS3*-AE1234" (protocol V120_GS3) or "GS1p-AE1234" (V120)
     * @param software  2a28, for instance "V2.1.5"
     * @param minutesOn how long the sensor has run: its newest reading has this index
     */
    public CgmTransmitter(String name, String address, String model, String software, int minutesOn) {
        this.name = name;
        this.address = address;
        this.model = model;
        this.software = software;
        this.activationMillis = System.currentTimeMillis() - minutesOn * MINUTE;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + BASE);
    }

    /** Switches Bluetooth on and puts this transmitter in the scan results, for the next scan. */
    public BluetoothDevice advertise(Context context) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
        // advertising data, each part as length, type, data: flags, the complete list of 16-bit services (FF30) and
        // the complete local name
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new Payload().u8(2).u8(0x01).u8(0x06).u8(3).u8(0x03).u16(0xFF30)
                .u8(nameBytes.length + 1).u8(0x09).bytes(nameBytes).toBytes();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        return device;
    }

    /** The link drops, as when the transmitter goes out of range. */
    public void dropLink() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Reads of this characteristic (a short id such as "2a29") fail from now on, as with a read not permitted. */
    public void failRead(String shortId) {
        failingReads.add(uuid(shortId));
    }

    /** Request frames received, oldest first. */
    public List<byte[]> received() {
        return received;
    }

    /** Notification frames sent, oldest first. */
    public List<byte[]> sent() {
        return sent;
    }

    /** The user id the transmitter is bound to (the SDK sends it as 8 big-endian bytes), or null. */
    public String boundId() {
        if (boundId == null) {
            return null;
        }
        long id = 0;
        for (int i = 0; i < 8 && i < boundId.length; i++) {
            id = (id << 8) | (boundId[i] & 0xFF);
        }
        return String.valueOf(id);
    }

    /** The index of the newest reading: one a minute since activation. */
    public int currentIndex() {
        return (int) ((now() - activationMillis) / MINUTE);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- the link

    private void onConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        shadow.addDiscoverableService(ff30(shadow));
        shadow.addDiscoverableService(deviceInformation());
        shadow.addDiscoverableService(battery(shadow));
        handler.post(newGatt::connect);
    }

    private BluetoothGattService ff30(ShadowBluetoothGatt shadow) {
        BluetoothGattService service = new BluetoothGattService(FF30, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = notifying(FF31, shadow);
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(FF32,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    private BluetoothGattCharacteristic notifying(UUID id, ShadowBluetoothGatt shadow) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(id,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        shadow.allowCharacteristicNotification(characteristic);
        return characteristic;
    }

    private BluetoothGattService deviceInformation() {
        BluetoothGattService service = new BluetoothGattService(uuid("180a"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        String serial = name.length() > 8 ? name.substring(name.length() - 8) : name;
        String[][] values = {{"2a29", "Stand-in CGM"}, {"2a24", model}, {"2a25", serial}, {"2a27", "H1.0"},
                {"2a26", "F1.0"}, {"2a28", software}, {"2abe", "AAAA" + thousandths(SENSITIVITY)}};
        for (String[] value : values) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(value[0]),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.setValue(value[1].getBytes(StandardCharsets.UTF_8));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    private BluetoothGattService battery(ShadowBluetoothGatt shadow) {
        BluetoothGattService service = new BluetoothGattService(uuid("180f"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = notifying(uuid("2a19"), shadow);
        level.setValue(new byte[]{(byte) battery});
        service.addCharacteristic(level);
        return service;
    }

    /** The app's callback, with the writes to FF32 taken as requests. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            app.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, readStatus(c, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, readStatus(c, status));
        }

        private int readStatus(BluetoothGattCharacteristic c, int status) {
            return failingReads.contains(c.getUuid()) ? BluetoothGatt.GATT_READ_NOT_PERMITTED : status;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] request = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (FF32.equals(c.getUuid()) && request != null) {
                byte[] copy = request.clone();
                handler.post(() -> answer(copy));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            app.onDescriptorRead(g, d, status, value);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    private void notifyApp(byte[] frame) {
        sent.add(frame);
        handler.post(() -> app.onCharacteristicChanged(gatt, notifyCharacteristic, frame));
    }

    // ---------------------------------------------------------------- frames

    /** A frame of this format: magic, flags, command, length, payload, checksum. */
    public static byte[] frame(int command, boolean encrypted, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) MAGIC;
        frame[1] = (byte) (encrypted ? 1 : 0);
        frame[2] = (byte) command;
        frame[3] = (byte) (command >> 8);
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** Little-endian payload writer. */
    static final class Payload {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Payload u8(int v) {
            out.write(v);
            return this;
        }

        Payload u16(int v) {
            return u8(v & 0xFF).u8((v >> 8) & 0xFF);
        }

        Payload u32(long v) {
            return u16((int) (v & 0xFFFF)).u16((int) ((v >> 16) & 0xFFFF));
        }

        Payload bytes(byte[] bytes) {
            out.write(bytes, 0, bytes.length);
            return this;
        }

        Payload sized(byte[] bytes) {
            return u8(bytes.length).bytes(bytes);
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }

    /** Little-endian payload reader. */
    private static final class Reader {
        private final byte[] bytes;
        private int pos;

        Reader(byte[] bytes, int from) {
            this.bytes = bytes;
            this.pos = from;
        }

        int u8() {
            return pos < bytes.length ? bytes[pos++] & 0xFF : 0;
        }

        int u16() {
            return u8() | (u8() << 8);
        }

        long u32() {
            return u16() | ((long) u16() << 16);
        }

        byte[] sized() {
            int n = Math.min(u8(), bytes.length - pos);
            byte[] out = Arrays.copyOfRange(bytes, pos, pos + n);
            pos += n;
            return out;
        }
    }

    private static boolean valid(byte[] frame) {
        if (frame.length < 6 || (frame[0] & 0xFF) != MAGIC || (frame[4] & 0xFF) != frame.length - 6) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum == frame[frame.length - 1];
    }

    private void ack(int type, int result, int error, boolean encrypted) {
        notifyApp(frame(ACK, encrypted, new Payload().u16(type).u8(result).u8(error).toBytes()));
    }

    // ---------------------------------------------------------------- requests

    private void answer(byte[] request) {
        received.add(request);
        if (!valid(request)) {
            ack(INVALID, 0, 1, false);
            return;
        }
        boolean encrypted = (request[1] & 1) != 0;
        int command = (request[2] & 0xFF) | ((request[3] & 0xFF) << 8);
        Reader in = new Reader(request, 5);
        switch (command) {
            case AUTH: {
                in.u8();
                in.u8();
                boolean ours = Arrays.equals(in.sized(), reversedAddress());
                ack(AUTH, ours ? 1 : 0, ours ? OK : AUTH_FAILED, encrypted);
                break;
            }
            case BIND: {
                int type = in.u8();
                byte[] id = in.sized();
                int status;
                if (type == 1) {
                    status = boundId == null ? NOT_BOUND : Arrays.equals(boundId, id) ? OK : OTHER_USER;
                } else if (boundId == null || Arrays.equals(boundId, id)) {
                    boundId = id;
                    status = OK;
                } else {
                    status = OTHER_USER;
                }
                ack(BIND, type, status, encrypted);
                break;
            }
            case TIME:
                // the time (seconds) or the update interval; the readings follow the transmitter's own clock
                lastTimeSetting = in.u32();
                ack(TIME, 1, OK, encrypted);
                break;
            case RESET:
                resets++;
                lastResetIndex = currentIndex();
                ack(RESET, 1, OK, encrypted);
                break;
            case ACTIVATION:
            case GKS_ACTIVATION:
                ack(command, 1, activated ? REPEAT : OK, encrypted);
                activated = true;
                break;
            case SECRET_KEY: {
                int type = in.u8();
                in.u8();
                byte[] key = in.sized();
                if (type == 2) {
                    key2 = key;
                } else {
                    key1 = key;
                }
                ack(SECRET_KEY, 1, OK, encrypted);
                break;
            }
            case GLUCOSE_TO_RAW:
                ack(GLUCOSE_TO_RAW, 1, OK, encrypted);
                break;
            case DEVICE_INFO:
                systemMessage(in.u8(), encrypted);
                break;
            case GS3_GLUCOSE:
                records(GS3_RECORDS, (int) in.u32(), encrypted);
                break;
            case GS3_RAW:
                records(GS3_ZERO_RECORDS, (int) in.u32(), encrypted);
                break;
            case V120_GLUCOSE:
                records(V120_RECORDS, (int) in.u32(), encrypted);
                break;
            case V120_RAW:
                records(V120_RAW_RECORDS, (int) in.u32(), encrypted);
                break;
            case THREE_RAW:
                records(RECORDS_3E, (int) in.u32(), encrypted);
                break;
            default:
                ack(command, 0, UNSUPPORTED, encrypted);
        }
    }

    private byte[] reversedAddress() {
        String[] parts = address.split(":");
        byte[] mac = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            mac[i] = (byte) Integer.parseInt(parts[parts.length - 1 - i], 16);
        }
        return mac;
    }

    /** The system message the selector names (its number in ConnectListener.CGMSystemMessage). */
    private void systemMessage(int selector, boolean encrypted) {
        long nowSeconds = now() / 1000;
        Payload p = new Payload();
        int code;
        switch (selector) {
            case 1: code = 49179; p.u16(thousandths(SENSITIVITY)); break;
            case 2: code = 49291; p.u16(tenths(HIGH)).u16(tenths(LOW)); break;
            case 3: code = 49195; p.u8(activated ? 1 : 0); break;
            case 4: code = 49211; p.u32(lastTimeSetting).u32(activationMillis / 1000).u32(nowSeconds)
                    .u32(activationMillis / 1000 + currentIndex() * 60L).u16(currentIndex()); break;
            case 6: code = 49243; p.u16(tenths(temperature(0))).u16(tenths(temperature(currentIndex()))); break;
            case 7: code = 49227; p.u16(currentIndex()).u8(activated ? 1 : 0).u8(key1.length > 0 ? 1 : 0); break;
            case 8: code = 49275; p.u8(0).u8(resets).u8(0).u16(lastResetIndex).u32(nowSeconds); break;
            case 9: code = 49259; p.u8((key1.length > 0 ? 1 : 0) + (key2.length > 0 ? 1 : 0)).sized(key1).sized(key2); break;
            case 10: code = 49323; p.u8(battery > 10 ? 1 : 0); break;
            case 11: code = 49339; p.u16(thousandths(SENSITIVITY)).u16(thousandths(KETONE_SENSITIVITY)); break;
            case 12: code = 49307; break;
            case 13: code = 49371; p.u8(boundId == null ? 0 : 1)
                    .bytes(boundId == null ? new byte[0] : boundId().getBytes(StandardCharsets.UTF_8)); break;
            default:
                ack(DEVICE_INFO, 0, UNSUPPORTED, encrypted);
                return;
        }
        notifyApp(frame(code, encrypted, p.toBytes()));
    }

    // ---------------------------------------------------------------- the simulated sensor

    /** Glucose in mmol/L of the reading with this index: a six-hour wave around 6.5. */
    public static double glucose(int index) {
        return 6.5 + 2.5 * Math.sin(2 * Math.PI * index / 360.0);
    }

    /** Skin temperature in degrees Celsius: a daily wave around 36. */
    public static double temperature(int index) {
        return 36.0 + 0.5 * Math.sin(2 * Math.PI * index / 1440.0);
    }

    private static int tenths(double value) {
        return (int) Math.round(value * 10);
    }

    private static int thousandths(double value) {
        return (int) Math.round(value * 1000);
    }

    /** Sensor current in nA: glucose times the sensitivity. */
    public static double current(int index) {
        return glucose(index) * SENSITIVITY;
    }

    /** -2 (falling fast) to 2 (rising fast), from the change over the last five minutes. */
    static int trend(int index) {
        double perMinute = (glucose(index) - glucose(Math.max(0, index - 5))) / 5;
        return (int) Math.max(-2, Math.min(2, Math.round(perMinute * 20)));
    }

    static int glucoseWarning(int index) {
        double g = glucose(index);
        return g < LOW ? 1 : g > HIGH ? 2 : 0;
    }

    /** The readings after index from, up to the newest, in frames of up to ten; reindex counts those still to come. */
    private void records(int code, int from, boolean encrypted) {
        int last = currentIndex();
        int first = Math.max(from + 1, 1);
        Payload p = new Payload();
        int inFrame = 0;
        for (int index = first; index <= last; index++) {
            record(p, code, index, last - index);
            if (++inFrame == RECORDS_PER_FRAME || index == last) {
                notifyApp(frame(code, encrypted, p.toBytes()));
                p = new Payload();
                inFrame = 0;
            }
        }
    }

    private void record(Payload p, int code, int index, int reindex) {
        long time = activationMillis / 1000 + index * 60L;
        int glucose = tenths(glucose(index));
        int current = tenths(current(index));
        int temp = tenths(temperature(index));
        int twarn = temp < 340 || temp > 400 ? 1 : 0;
        p.u16(index).u16(reindex).u32(time).u16(glucose);
        switch (code) {
            case GS3_RECORDS:
            case GS3_ZERO_RECORDS:
                p.u16(code == GS3_RECORDS ? current : 2048).u16(temp).u8(battery).u8(trend(index)).u8(twarn)
                        .u8(glucoseWarning(index)).u8(0);
                break;
            case V120_RECORDS:
                p.u8(trend(index)).u8(twarn).u8(glucoseWarning(index)).u8(0);
                break;
            case V120_RAW_RECORDS:
                p.u16(current).u16(temp).u8(battery).u8(trend(index)).u8(twarn).u8(glucoseWarning(index)).u8(0);
                break;
            default: // 3E: three currents
                p.u16(current).u16(current + 5).u16(current - 5).u16(temp).u8(battery).u8(trend(index))
                        .u8(glucoseWarning(index)).u8(twarn).u8(0);
        }
    }
}
