/*
 * Takes the device stored for a user, sets the link code and device type passed in, and starts a
 * scan for it through MainActivity. When no device is found, a new DeviceEntity holding only the
 * user id is built instead.
 */
package com.ixsavia.jaldenia

import com.zallanor.sisensing.database.RoomResponseListener
import com.zallanor.sisensing.entity.Device.DeviceEntity

class DeviceQueryListener(
    private val userId: String,
    private val linkCode: String,
    private val deviceType: String,
    private val activity: MainActivity,
) : RoomResponseListener<DeviceEntity> {
    override fun response(deviceEntity: DeviceEntity?) {
        var entity = deviceEntity
        if (null == entity) {
            entity = DeviceEntity()
            entity.userId = userId
        }

        entity.blueToothNum = linkCode
        entity.deviceType = deviceType
        // 设备状态为4时不再扫描
        if (entity.deviceStatus == 4) {
            return
        }
        activity.beginScan(entity)
    }
}
