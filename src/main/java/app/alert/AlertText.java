package app.alert;

import app.level.AlertLevel;
import no.chuangan.android.ble.Strings;

public final class AlertText
{
	public static String text(AlertLevel level)
	{
		int val = level.value();
		
		switch (val)
		{
		case 0:
			return "No Alert";
			
		case 1:
			return "Mild Alert";
			
		case 2:
			return "High Alert";
		}
		
		// Any level value other than 0, 1 or 2 is reported with its number rather than rejected.
		return Strings.concat("Reserved value (", val, ")");
	}
}
