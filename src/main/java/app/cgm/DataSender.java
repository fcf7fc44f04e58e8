package app.cgm;

public final class DataSender {
	/**
	 * The code and the joined text go to the device's report unchanged.
	 */
	public static void send(String prefix, byte[] bytes, CgmBleDevice cgmBleDevice, int code) {
		cgmBleDevice.log(code, prefix + java.util.Arrays.toString(bytes));
	}
}
