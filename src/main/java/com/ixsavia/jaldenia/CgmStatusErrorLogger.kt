/*
 * Logs any error from observing CGM status at error level, with its stack trace.
 */
package com.ixsavia.jaldenia

import android.util.Log

import io.reactivex.rxjava3.functions.Consumer

class CgmStatusErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("CGMStatus", "Error observing CGM status", error)
    }
}
