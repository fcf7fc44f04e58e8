/*
 * A logging BLE manager with plain BleManagerCallbacks that only forwards its context to the base.
 */
package app.device;

import android.content.Context;

import app.base.LoggingDeviceBase;
import no.nordicsemi.android.ble.BleManagerCallbacks;

public final class BleDevice extends LoggingDeviceBase<BleManagerCallbacks>
{
    public BleDevice(Context context)
    {
        super(context);
    }
}
