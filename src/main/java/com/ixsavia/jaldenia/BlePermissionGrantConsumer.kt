/*
 * Handles a permission result: when granted is true it requests the location through
 * LocationUtils, and when it is false it does nothing.
 */
package com.ixsavia.jaldenia

import com.blankj.utilcode.util.Utils
import com.zallanor.sisensing.utils.LocationUtils

import io.reactivex.rxjava3.functions.Consumer

class BlePermissionGrantConsumer : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            LocationUtils.getLocation(Utils.getApp())
        }
    }
}
