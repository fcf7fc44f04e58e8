/*
 * Logs the message of any error passed to it under the connect_error tag, and does nothing else.
 */
package com.ixsavia.jaldenia

import com.blankj.utilcode.util.LogUtils

import io.reactivex.rxjava3.functions.Consumer

class BlePermissionErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LogUtils.d("connect_error", throwable.message)
    }
}
