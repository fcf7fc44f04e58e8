/*
 * Base for events that render their current state as text using a given ResourceHelper.
 */
package com.zallanor.sisensing.events

abstract class EventStatus:Event() {
    abstract fun getStatus(rh: ResourceHelper): String
}
