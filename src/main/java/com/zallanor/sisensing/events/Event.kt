package com.zallanor.sisensing.events

// 事件
abstract class Event {

}
