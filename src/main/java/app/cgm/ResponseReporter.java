package app.cgm;

import app.alert.AlertText;
import no.nordicsemi.android.ble.data.Data;

public final class ResponseReporter {
	/**
	 * Appends to the caller's builder, so cb already holds its earlier text and keeps the alert
	 * text and str afterwards.
	 */
	public static void report(Data alertLevel, StringBuilder cb, String str, CgmBleDevice cgmBleDevice, int i) {
		cb.append(AlertText.text(alertLevel));
		cb.append(str);
		cgmBleDevice.log(i, cb.toString());
	}
}
