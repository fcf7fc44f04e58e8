package app.base;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * The callbacks (mCallbacks) are typed T; device is typed only as BleManagerCallbacks.
 */
public abstract class LoggingDeviceBase<T extends BleManagerCallbacks> extends LegacyBleManager<T>
{
	public BleManagerCallbacks device;
	public ILogSession logSession;

	public LoggingDeviceBase(Context context)
	{
		// Callbacks from the base connection are posted on the main looper, so handlers run on the
		// UI thread.
		super(context, new Handler(Looper.getMainLooper()));
	}

	@Override
	public final void log(int priority, String msg)
	{
		// Read once into a local so a concurrent reset of logSession cannot cause a null
		// dereference after the check.
		ILogSession session = logSession;

		// maps android.util.Log priorities to the logger's levels
		switch (priority)
		{
		case Log.VERBOSE:
			priority = LogContract.Log.Level.VERBOSE;
			break;

		case Log.DEBUG:
			priority = LogContract.Log.Level.DEBUG;
			break;

		case Log.INFO:
			priority = LogContract.Log.Level.INFO;
			break;

		case Log.WARN:
			priority = LogContract.Log.Level.WARNING;
			break;

		case Log.ERROR:
		case Log.ASSERT:
			priority = LogContract.Log.Level.ERROR;
			break;
		}

		if (session != null)
		{
			ContentValues values = Logger.logEntry(session, priority, msg);
			// The entry is filled under its own lock before it is written to the session.
			synchronized (values)
			{
				values.clear();
				values.put("level", Integer.valueOf(priority));
				values.put("data", msg);
				try
				{
					Logger.log(session, priority, msg);
				}
				catch (Exception e)
				{
					// errors while writing the entry are ignored
				}
			}
		}
	}
}
