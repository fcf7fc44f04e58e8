package app.cgm;

public final class DataSender {
	/**
	 * The priority and the joined text go to the device's log unchanged.
	 */
	public static void send(String prefix, byte[] bytes, CgmBleDevice cgmBleDevice, int priority) {
		cgmBleDevice.log(priority, prefix + java.util.Arrays.toString(bytes));
	}
}
