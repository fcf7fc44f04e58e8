package com.zallanor.sisensing.database;

/**
 * <p>
 * Room取值本地接口
 */
public interface RoomResponseListener<T> {

    /**
     * Room数据返回接口
     *
     * @param data 数据
     */
    void response(T data);
}
