package app.cgm;

import app.alert.AlertText;
import app.model.AlertLevel;

public final class ResponseReporter {
	/**
	 * Appends to the caller's builder, so cb already holds its earlier text and keeps the alert
	 * text and str afterwards.
	 */
	public static void report(AlertLevel alertLevel, StringBuilder cb, String str, CgmBleDevice cgmBleDevice, int i) {
		cb.append(AlertText.format(alertLevel));
		cb.append(str);
		cgmBleDevice.report(i, cb.toString());
	}
}
