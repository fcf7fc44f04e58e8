package app.util;

import java.util.UUID;

/** GATT UUIDs used by the device. */
public final class BleUuids
{
	/**
	 * A 16-bit UUID expanded onto the Bluetooth base UUID.
	 */
	public static final UUID
	serviceUuid   = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");

	
}
