package app.device;

import android.bluetooth.BluetoothDevice;

import app.connection.ConnectionListener;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.data.Data;

public interface DeviceCallback extends BleManagerCallbacks, ConnectionListener
{
	/**
	 * Reports battery percentage changes for the given device.
	 */
	void receiveBatteeryPercentageChage(BluetoothDevice device, int level);
	void onStatusChanged(BluetoothDevice device, boolean status);
	void onVersionReceived(BluetoothDevice device,String version);
	/**
	 * The device information read from the transmitter, as strings; parsing is left to the implementer.
	 */
	void onSensorDataReceived(BluetoothDevice device,String manufacturer, String model, String serial, String hardware,String firmware,String software,String sens);
	/**
	 * status is the raw notification, which AlertText turns into display text.
	 */
	void onDeviceStatus(BluetoothDevice device,Data status,String model,String version, String software);
	void onScanTimeout();

}
