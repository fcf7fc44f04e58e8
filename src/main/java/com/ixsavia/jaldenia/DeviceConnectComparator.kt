/*
 * Orders devices by connectMill, highest first.
 */
package com.ixsavia.jaldenia

import com.zallanor.sisensing.entity.Device.DeviceEntity

import java.util.Comparator

/**
 * 设备列表按连接时间倒序排序，最近连接的设备排在最前
 */
class DeviceConnectComparator : Comparator<DeviceEntity> {
    override fun compare(o1: DeviceEntity?, o2: DeviceEntity?): Int {
        // The !! throws NullPointerException if either device or its connectMill is null. For
        // example, 200 against 100 returns -1, so 200 sorts first.
        if (o1?.connectMill!! > o2?.connectMill!!) {
            return -1
        }

        return if (o1.connectMill == o2.connectMill) {
            0
        } else 1
    }
}
