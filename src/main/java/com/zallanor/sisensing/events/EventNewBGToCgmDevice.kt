package com.zallanor.sisensing.events

import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity

// 发送最新血糖
class EventNewBGToCgmDevice( val glucoseValue:BloodGlucoseEntity?) :Event() {
}
