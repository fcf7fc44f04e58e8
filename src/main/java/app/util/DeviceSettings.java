/*
 * Reads and writes app flags in the default shared preferences: name filtering, GJ data receive
 * type, logging and scan type match. It also checks the Bluetooth adapter and has small byte and
 * version-string helpers. Setters use apply(), so the disk write happens asynchronously, and
 * boolean getters default to false.
 */
package app.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class DeviceSettings
{
	public static boolean isBluetoothEnabled()
	{
		// A null adapter, meaning no Bluetooth support, counts as disabled.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		return (adapter != null && adapter.isEnabled());
	}

	public static void setNameFilteringEnabled(Context context, boolean on)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("openNameFiltering", on).apply();
	}
	public static void setGjDataReceiveType(Context context, boolean on)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("onGJDataReciveType", on).apply();
	}

	public static boolean isGjDataReceiveType(Context context)
	{
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getBoolean("onGJDataReciveType", false);
	}

	public static boolean isLogEnabled(Context context)
	{
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getBoolean("log_enable", false);
	}
	public static void setScanTypeMatch(Context context, int type)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("scantypematch", type).apply();
	}


	public static void setLogEnabled(Context context, boolean on)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("log_enable", on).apply();
	}

	public static String bytesToDigitString(byte[] bytes)
    {
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < bytes.length; i++)
            s.append((char)Integer.parseInt(String.valueOf(bytes[i])));

        return s.toString();
    }

	public static String[] splitVersion(String version)
	{
		String[] tempSplit;

		// Removes every 'V', keeps the part after the last underscore and splits it on dots, so
		// "V2_1.2.6" gives [1, 2, 6]. Empty or null input gives the default [1, 0, 0].
		if(!TextUtils.isEmpty(version)) {
				String replace = version.replaceAll("V",  "");
				String[] split = replace.split("_");
				if(split.length > 0) {
					String[] split1 = split[split.length - 1].split("\\.");
					tempSplit = split1;
				}else{
					tempSplit = new String[]{"1", "0", "0"};
				}
		}else{
			tempSplit = new String[]{"1", "0", "0"};
		}

		return tempSplit;
	}

}
