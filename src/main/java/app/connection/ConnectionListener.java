package app.connection;

/** Marks a listener of a device connection; the connection events themselves come through BleManagerCallbacks. */
public interface ConnectionListener {
}
