package app.device;

import android.content.Context;

import no.chuangan.android.ble.BleDeviceBase;

public final class BleDevice extends BleDeviceBase
{
    public BleDevice(Context context)
    {
    }
}
