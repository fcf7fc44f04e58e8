/*
 * Process-wide singleton that binds LocalBleService and forwards the IBle calls, plus the GS3/KS3
 * stop and teardown calls, to it. init must run first. bindService returns before the binder
 * arrives, and MyLocalConnection fills mBleService later, so until then most calls here do
 * nothing. The activity-based startConnect also asks for Bluetooth and location permissions
 * through RxPermissions. Once they are granted, it reads the location and starts the connection
 * again. An OnServiceListener registered before the binding completes is told when the service
 * becomes available.
 */
package com.ixsavia.jaldenia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.zallanor.sisensing.ble.CgmConnectListener;
import com.zallanor.sisensing.ble.CgmStatusListener;
import com.zallanor.sisensing.ble.IBle;
import com.zallanor.sisensing.entity.Device.DeviceEntity;
import com.zallanor.sisensing.user.UserInfoUtils;
import com.zallanor.sisensing.utils.LocationUtils;
import com.zallanor.sisensing.utils.RxPermissionUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

public final class LocalBleManager implements IBle {
    private Context context;
    public static String calibrator_tmpfile;
    public static String cgm_tmpfile;
    /**
     * Null until onServiceConnected runs; the null checks below turn calls made before that point
     * into no-ops.
     */
    private LocalBleService mBleService;
    /**
     * Counts the permission prompts for the current activity-based startConnect; it is reset to 0
     * there and caps requestBlePermission at two prompts.
     */
    private int mPermissionRequestCount = 0;
    private OnServiceListener serviceListener;

    private LocalBleManager() {
    }

    /**
     * Holder-class idiom: the JVM creates Inner, and with it the single instance, on the first
     * call, which is thread-safe without locking.
     */
    public static LocalBleManager getInstance() {
        return LocalBleManager.Inner.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Intent serviceIntent = new Intent(context, LocalBleService.class);
        LocalBleManager.MyLocalConnection myConnection = new LocalBleManager.MyLocalConnection();
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later in
        // MyLocalConnection, not here.
        context.bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void addConnectListener(CgmConnectListener connectListener) {
        if (this.mBleService != null && connectListener != null) {
            this.mBleService.addConnectListener(connectListener);
        }
    }

    @Override
    public void removeConnectListener(CgmConnectListener connectListener) {
        if (this.mBleService != null && connectListener != null) {
            this.mBleService.removeConnectListener(connectListener);
        }
    }

    @Override
    public void setStatusListener(CgmStatusListener statusListener) {
        if (this.mBleService != null && statusListener != null) {
            this.mBleService.setStatusListener(statusListener);
        }
    }

    @Override
    public void updateDevice(DeviceEntity entity) {
        if (this.mBleService != null) {
            this.mBleService.updateDevice(entity);
        }
    }

    /**
     * Connects first and then requests permissions; when they are granted, the service's
     * startConnect runs a second time with the same entity. reOpenBle is not read here.
     */
    public void startConnect(FragmentActivity activity, final DeviceEntity entity, boolean reOpenBle) {
        if (this.mBleService != null) {
            this.mBleService.startConnect(entity);

            RxPermissions rxPermissions = RxPermissionUtils.getRxPermission(activity);
            this.mPermissionRequestCount = 0;
            requestBlePermission(rxPermissions, entity);
        }
    }

    @Override
    public void startConnect(DeviceEntity entity) {
        // Unlike the other delegates, this does not check for null, so callers need the service to
        // be bound already.
        this.mBleService.startConnect(entity);
    }

    @Override
    public void stopConnect(DeviceEntity entity) {
        // Both static connection flags are cleared even when the service is not bound.
        UserInfoUtils.isGS3DeviceConnected = false;
        UserInfoUtils.isKS3DeviceConnected = false;
        if (this.mBleService != null) {
            this.mBleService.stopConnect(entity);
        }
    }

    public void destroy() {
        if (this.mBleService != null) {
            this.mBleService.onDestroy();
        }
    }


    public void stopGS3Connect() {
        if (this.mBleService != null) {
            this.mBleService.stopGS3Connect();
        }
    }

    public void stopKS3Connect() {
        if (this.mBleService != null) {
            this.mBleService.stopKS3Connect();
        }
    }

    @Override
    public boolean isSibBluetoothConnected(DeviceEntity entity) {
        if (ObjectUtils.isEmpty(this.mBleService)) {
            return false;
        } else if (entity.getUserId().isEmpty()) {
            return false;
        } else {
            return this.mBleService.isSibBluetoothConnected(entity);
        }
    }

    private void requestBlePermission(RxPermissions rxPermissions, DeviceEntity entity) {
        String[] permissions;
        // Incremented before the request, so a retry happens only after the first prompt is
        // denied: a count of 1 is below 2 and retries, a count of 2 stops.
        ++this.mPermissionRequestCount;
        // API 31 brought the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions; older
        // versions only ask for location.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        } else {
            permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        }

        // request emits one combined result, which is true only if every listed permission is
        // granted.
        rxPermissions.request(permissions).subscribe((granted) -> {
            if (granted) {
                LocationUtils.getLocation(Utils.getApp());
                this.startConnect(entity);
            } else if (this.mPermissionRequestCount < 2) {
                this.requestBlePermission(rxPermissions, entity);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                LogUtils.d("connect_error", throwable.getMessage());
            }
        });
    }

    public boolean isServiceRunning() {
        // True from the first onServiceConnected onward; nothing in this class sets mBleService
        // back to null.
        return this.mBleService != null;
    }

    public void setOnServiceListener(OnServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    private static class Inner {
        private static final LocalBleManager INSTANCE = new LocalBleManager();
    }

    public interface OnServiceListener {
        void serviceCreated(boolean created);
    }

    private class MyLocalConnection implements ServiceConnection {
        private MyLocalConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocalBleService.LocalBinder binder = (LocalBleService.LocalBinder) service;
            LocalBleManager.this.mBleService = binder.getService();
            if (LocalBleManager.this.serviceListener != null) {
                // The listener is read at connection time, so a listener set after this point is
                // not notified.
                LocalBleManager.this.serviceListener.serviceCreated(true);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
