/*
 * An event that carries a device entity, which may be null.
 */
package com.zallanor.sisensing.events

import com.zallanor.sisensing.entity.Device.DeviceEntity

class EventDevice(val deviceEntity:DeviceEntity?) :Event() {
}
