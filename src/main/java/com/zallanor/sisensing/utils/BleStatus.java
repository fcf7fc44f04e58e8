/*
 * Enumerates Bluetooth sensor connection and lifecycle states, each paired with a Chinese display
 * message that getName returns.
 */
package com.zallanor.sisensing.utils;

public enum BleStatus {

    DISCONNECTED("传感器已断开连接"),
    CONNECTING("设备连接中"),
    CONNECTED("设备已连接"),
    BLE_STATE_ON("蓝牙已开启"),
    BLE_STATE_OFF("蓝牙已关闭"),
    BLE_DISCOVERED("蓝牙已激活"),
    DATA_TRANSFER("可数据交互"),
    EXPIRED("传感器已过期"),
    INVALID("传感器已失效"),
    RECOVERABLE("传感器异常，\n请最多3小时后查看是否恢复"),
    NORMAL("传感器恢复");

    private String name;
    BleStatus(String name)
    {
        this.name = name;
    }

    /**
     * Each enum constant is a single shared instance, so this replaces the message for every
     * holder of that constant.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

}
