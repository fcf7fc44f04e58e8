/*
 * Keeps one lazily created wrapper around the system Bluetooth manager, obtained from the
 * application context, and uses it to report whether the adapter is on and to request that it be
 * turned on; static helpers check fine-location permission.
 */
package com.zallanor.sisensing.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class BleUtils {

    private static final String PREFS_PERMISSION_REQUESTED = "permission_requested";
    private static final String PREFS_LOCATION_NOT_REQUIRED = "location_not_required";
    private BluetoothManager mBluetoothManager;

    /**
     * Runs once, on the first getInstance call, because the holder class is only initialized then.
     */
    private BleUtils() {
        mBluetoothManager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static final BleUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Class initialization by the JVM creates INSTANCE exactly once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final BleUtils INSTANCE = new BleUtils();
    }

    public boolean isBleEnabled() {
        BluetoothAdapter bluetoothAdapter = mBluetoothManager.getAdapter();
        // A device without Bluetooth has a null adapter, so this reports false instead of
        // throwing.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }


    public void openBle() {
        // enable() is only requested when the adapter is off, and it returns before the radio is
        // actually on.
        if (!isBleEnabled()) {
            BluetoothAdapter bluetoothAdapter = mBluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
            }
        }
    }

    public static boolean isLocationPermissionsGranted(final Context context) {
        // Only fine location counts; a grant of coarse location alone gives false.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrAbove() {
        return true;
    }


}
