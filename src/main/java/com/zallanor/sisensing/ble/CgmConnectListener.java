package com.zallanor.sisensing.ble;

/**
 * Each callback carries whether the event belongs to a reconnect attempt, so listeners can tell
 * first connections from retries.
 */
public interface CgmConnectListener {


    /**
     * 是否是重连
     */
    void connecting(boolean isReconnect);


    /**
     * 连接异常
     *
     * @param isReconnect 是否是重连
     */
    void connectFailed(boolean isReconnect);

    /**
     * 是否是重连
     */
    void connected(boolean isReconnect);

    /**
     * 设备断开连接
     *
     * @param auto        是否是手动断开
     * @param reconnected 是否允许重连
     */
    void disConnected(boolean auto, boolean reconnected);


    /**
     * Receives free-form connection log text.
     */
    void onConnectLog(String string);


}
