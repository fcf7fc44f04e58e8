package app.cgm;

import app.alert.AlertText;
import no.nordicsemi.android.ble.data.Data;

public final class ResponseReporter {
	/**
	 * Appends to the caller's builder, so text already holds its earlier text and keeps the alert
	 * text and suffix afterwards.
	 */
	public static void report(Data alertLevel, StringBuilder text, String suffix, CgmBleDevice cgmBleDevice, int priority) {
		text.append(AlertText.text(alertLevel));
		text.append(suffix);
		cgmBleDevice.log(priority, text.toString());
	}
}
