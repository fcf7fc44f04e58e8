/*
 * An event describing the CGM connection or reading state, plus the one extra field its
 * constructor fills: elapsed seconds, a glucose entity, an error text, a GS3 flag or, for
 * PERFORMING, an action text. Each secondary constructor delegates to the primary one. Field
 * initializers and the init block therefore run first, and then the secondary body sets its own
 * field. getStatus(rh) turns the state into display text.
 */
package com.zallanor.sisensing.events

import com.zallanor.sisensing.R
import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity

class EventCgmStatusChanged(status: Status) : EventStatus() {
    private var status = Status.DISCONNECTED
    var secondsElapsed = 0

    var error = ""

    // 当前最新血糖
    var bloodGlucoseEntity: BloodGlucoseEntity? = null

    var isGS3 = false
    fun getStatus(): Status {
        return status
    }

    fun setStatus(status: Status) {
        this.status = status
    }

    /**
     * The when is an expression over the enum, so every Status needs a branch; adding a constant
     * breaks compilation until a branch is added here.
     */
    override fun getStatus(rh: ResourceHelper): String {
        return when (status) {
            Status.CONNECTING -> "连接中"
            Status.CONNECTED ->  rh.gs(R.string.connected)
            Status.CONNECT_FAILED -> "连接失败"
            Status.HANDSHAKING ->  ""
            // This is the text given to the String constructor; it is empty for events built any
            // other way.
            Status.PERFORMING -> performingAction
            Status.WAITING_FOR_DISCONNECTION ->  rh.gs(R.string.waiting_for_disconnection)
            Status.DISCONNECTING ->  rh.gs(R.string.disconnecting)
            Status.DISCONNECTED ->  "断开连接"
            Status.NEW_BG -> "新血糖"
            Status.NEW_BG1 -> "从CGM接收到的血糖数据"
            Status.HIGH_BG -> "高血糖报警"
            Status.LOW_BG -> "低血糖报警"
            Status.LOW_EXTREME_BG_WARNING -> "严重低血糖报警"
            Status.CGMERROR -> "传感器异常，更换传感器"
        }
    }

    /**
     * Although it is declared below getStatus, it is initialised with the other fields before any
     * secondary constructor body runs, so the action set there stays.
     */
    private var performingAction = ""

    enum class Status {
        CONNECTING,
        CONNECTED,
        CONNECT_FAILED,
        HANDSHAKING,
        PERFORMING,
        WAITING_FOR_DISCONNECTION,
        DISCONNECTING,
        DISCONNECTED,
        NEW_BG,
        NEW_BG1,
        LOW_BG,
        LOW_EXTREME_BG_WARNING,
        HIGH_BG,
        CGMERROR
    }

    /**
     * For example, EventCgmStatusChanged("reading") has status PERFORMING, and getStatus(rh)
     * returns "reading".
     */
    constructor(action: String) : this(Status.PERFORMING) {
        performingAction = action
    }

    constructor(status: Status, secondsElapsed: Int) : this(status) {
        this.secondsElapsed = secondsElapsed
    }

    constructor(status: Status, bloodGlucoseEntity: BloodGlucoseEntity) : this(
        status
    ) {
        this.bloodGlucoseEntity = bloodGlucoseEntity
    }

    constructor(status: Status, error: String) : this(status) {
        this.error = error
    }

    /**
     * This block runs after all field initializers and before any secondary body, so the values
     * set later for secondsElapsed and error are not reset here.
     */
    init {
        this.status = status
        secondsElapsed = 0
        error = ""
    }

    constructor(status: Status, gs3: Boolean) : this(
        status
    ) {
        isGS3 = gs3
    }
}
