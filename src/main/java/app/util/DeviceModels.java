/*
 * Classifies devices by model name and software version. Several checks first require
 * isValidModelFormat, which matches any four characters, a dash and six letters or digits, and
 * then test the name's prefix. Names that parseModelId cannot decode get the id 14. getDeviceName
 * keeps a shared static cache of names by device address, so a later call for a device that
 * reports no name can still answer. lastModel and lastSoftware hold whatever saveVersionInfo
 * stored last.
 */
package app.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.util.HashMap;

public final class DeviceModels
{
	/**
	 * Keys are device addresses and values are the last non-null name that getDeviceName saw.
	 */
	public static HashMap nameCache = new HashMap();

	/** The model (2a24) and software version (2a28) of the device whose information was read last. */
	public static String lastModel;
	public static String lastSoftware;

	public static void saveVersionInfo(String model, String soft) {
		lastModel = model;
		lastSoftware = soft;
	}

    public static int parseModelId(String name)
    {
		if(!TextUtils.isEmpty(name)) {
			if (name.equals("GS1-10")) {
				return 10;
			}

			if (name.equals("GS1-7")) {
                return 7;
			}

			if ("GS2".equals(name) || "GS2-4E".equals(name)) {
                return 21;
            }

            if(isValidModelFormat(name)){
                // Index 6 is the second character after the dash. '1'-'9' give 1-9, and a letter
                // gives 10 plus its alphabet position, so 'C' or 'c' gives 12. '0' or any other
                // character falls through to 14.
                char chr = name.charAt(6);

                if(chr > 48 && chr < 58){
                    return Integer.valueOf(String.valueOf(chr));
                }else if(chr > 64 && chr < 91){
                    return 10+(int)chr-65;
                }else if(chr > 96 && chr < 123){
                    return 10+(int)chr-97;
                }
            }
		}

		return 14;
		}

	public static boolean isValidModelFormat(String name){
    	if(TextUtils.isEmpty(name)){
    		return false;
    	}
    	String pattern = "....-[\\da-zA-Z]{6}";
		if(name.matches(pattern)){
    		return true;
    	}
		return false;
	}

	public static boolean isFirmwareSupported(String name, String software)
    {
        if(isValidModelFormat(name)) {
            // For GK5 variants, every 'V' is removed and the part after the last underscore is
            // split on dots. Support needs at least three parts, with the second exactly "2" and
            // the third at least 6. "V1_1.2.7" passes, while "1.3.0" or a non-numeric third part
            // gives false.
            if (name.startsWith("GK5*") || name.startsWith("GK5+") || name.startsWith("GK5p")) {
                if (!TextUtils.isEmpty(software)) {
                    String[] tempSplit;

                    if (!TextUtils.isEmpty(software)) {
                        String replace = software.replaceAll("V", "");
                        String[] split = replace.split("_");
                        if (split.length > 0) {
                            String[] split1 = split[split.length - 1].split("\\.");
                            tempSplit = split1;
                        } else {
                            tempSplit = new String[]{"1", "0", "0"};
                        }
                    } else {
                        tempSplit = new String[]{"1", "0", "0"};
                    }
                    try {
                    	if(tempSplit.length >= 3){
                    	    if (tempSplit[1].equals("2") && Integer.valueOf(tempSplit[2]) >= 6) {
                                return true;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else if(name.startsWith("GS3*")){
                return true;
            }else if(name.startsWith("KS3*")){
                return true;
            }
        }


        return false;
    }

    public static boolean isGks2Family(String model) {
        if (isValidModelFormat(model)) {
            return model.startsWith("GKS2") || model.startsWith("GK5*");
        } else {
            return false;
        }
    }

    public static boolean isGs3Model(String model) {
        if (isValidModelFormat(model)) {
            return model.startsWith("GS3*");
        } else {
            return false;
        }
    }

    public static boolean isKs3Model(String model) {
        if (isValidModelFormat(model)) {
            return model.startsWith("KS3*");
        } else {
            return false;
        }
    }

    public static boolean isSuffixMatch(String bleName, String scanKey) {
        // Both strings need at least four characters. Equal lengths must match exactly; otherwise
        // the shorter must end the longer, so "XY-1234" matches the key "1234".
        if(bleName == null || scanKey == null){
            return false;
        }
        if(bleName.length() < 4 || scanKey.length() < 4){

            return false;
        }else if(bleName.length() == scanKey.length()){
            if(bleName.equals(scanKey)){
                return true;
            }
        }else if(bleName.length() > scanKey.length()){
            if(bleName.endsWith(scanKey)){
               return true;
            }
        }else if(bleName.length() < scanKey.length()){
            if(scanKey.endsWith(bleName)){

                return true;
            }
        }
        return false;
    }

	public static String getDeviceName(BluetoothDevice device) {
		String deviceName = null;
	    // A null device gives null. A named device refreshes its cache entry, and a nameless one
	    // falls back to the cached name, or null if none was cached.
	    if(device != null){
			deviceName = device.getName();
			if(deviceName == null){
				if(nameCache.containsKey(device.getAddress())){
					return (String) nameCache.get(device.getAddress());
				}
			}else{
				nameCache.put(device.getAddress(),deviceName);
			}
		}else{
			return deviceName;
		}
		return deviceName;
    }
}
