/*
 * Maps a notification's first unsigned byte to alert text, so 5 gives "Reserved value (5)".
 */
package app.alert;

import no.nordicsemi.android.ble.data.Data;

public final class AlertText
{
	public static String text(Data level)
	{
		int val = level.getIntValue(Data.FORMAT_UINT8, 0);
		
		switch (val)
		{
		case 0:
			return "No Alert";
			
		case 1:
			return "Mild Alert";
			
		case 2:
			return "High Alert";
		}
		
		return "Reserved value (" + val + ")";
	}
}
