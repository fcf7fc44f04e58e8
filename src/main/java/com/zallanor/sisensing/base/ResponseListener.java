/*
 * Receives a request's outcome: a T result on success, a code and U error on failure, or only a
 * message on exception.
 */
package com.zallanor.sisensing.base;

public interface ResponseListener<T,U> {
    /**请求加载成功*/
    void onSuccess(T resultInfo, String msg);

    /**请求加载失败*/
    void onFail(int responseCode, String msg, U errorInfo);

    /**请求异常*/
    void onError(String msg);
}
