/*
 * Declares the Bluetooth connection contract: one status listener is set, any number of connect
 * listeners are added or removed, and connect, stop, update and connected checks each take a
 * device entity.
 */
package com.zallanor.sisensing.ble;

import com.zallanor.sisensing.entity.Device.DeviceEntity;

public interface IBle {

    void setStatusListener(CgmStatusListener listener);

    void addConnectListener(CgmConnectListener connectListener);

    void removeConnectListener(CgmConnectListener connectListener);

    void startConnect(DeviceEntity deviceEntity);

    boolean isSibBluetoothConnected(DeviceEntity deviceEntity);

    void updateDevice(DeviceEntity device);

    void stopConnect(DeviceEntity deviceEntity);

}
