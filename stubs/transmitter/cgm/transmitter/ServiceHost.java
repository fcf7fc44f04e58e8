/*
 * Stand-in for Android's service manager under Robolectric, which creates no service on bindService: it creates the
 * app's service as the system would and hands its binder to every bindService for it.
 */
package cgm.transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

public final class ServiceHost {
    private ServiceHost() {
    }

    /** Creates the service; a later bindService for it connects to it. */
    public static <T extends Service> T host(Application app, Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        // Unlike Android, onBind runs here, before any client binds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
        return service;
    }
}
