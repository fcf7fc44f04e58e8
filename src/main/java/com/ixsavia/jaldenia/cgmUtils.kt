/*
 * Bridges a BLE glucose-sensor service to the app: the object registers itself as the connect and
 * status listener, turns connection callbacks into EventCgmStatusChanged broadcasts on RxBus, and
 * turns new readings into EventNewBGToCgmDevice events. It keeps two in-memory reading caches, one
 * for GS3 devices and one for the other device type. updateHourData fills each cache from the
 * database, cgmDataCurve then extends it one reading at a time, and each cache is published
 * through its own SingleLiveEvent. Query helpers load device lists and per-type valid readings for
 * consumers. init must run before any callback, because the callbacks use the wrapper it creates
 * through !!.
 */
package com.ixsavia.jaldenia

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.Gson
import com.zallanor.sisensing.ble.CgmConnectListener
import com.zallanor.sisensing.ble.CgmStatusListener
import com.zallanor.sisensing.ble.CgmStatusWrapper
import com.zallanor.sisensing.constants.Constant
import com.zallanor.sisensing.database.AppDatabase
import com.zallanor.sisensing.database.DeviceDatabase
import com.zallanor.sisensing.database.RoomResponseListener
import com.zallanor.sisensing.database.RoomTask
import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity
import com.zallanor.sisensing.entity.Device.DeviceEntity
import com.zallanor.sisensing.entity.Device.DeviceManager
import com.zallanor.sisensing.events.EventCgmStatusChanged
import com.zallanor.sisensing.events.EventNewBGToCgmDevice
import com.zallanor.sisensing.events.SingleLiveEvent
import com.zallanor.sisensing.user.UserInfoUtils
import com.zallanor.sisensing.utils.SettingManager

import io.reactivex.rxjava3.core.Single

import java.lang.ref.WeakReference
import java.time.LocalDateTime
import java.time.ZoneId

object cgmUtils: CgmConnectListener, CgmStatusListener {
    /**
     * Holds only the application context, set by init; it stays null until init runs.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Created in init; every callback that uses it with !! throws if init has not run yet.
     */
    private var cgmStatusWrapper: CgmStatusWrapper? = null
    /**
     * Set by cgmDataOther from getRemainingTime; it keeps its last text until the next such
     * callback.
     */
    var daysRemaining = ""
    /**
     * Cached GS3 readings for the current window; cgmDataCurve appends to it and updateHourData
     * replaces its contents.
     */
    var updateBsDataList = ArrayList<BloodGlucoseEntity>()
    /**
     * Same as updateBsDataList, but for readings whose isGS3 flag is false.
     */
    var updateCKMBsDataList = ArrayList<BloodGlucoseEntity>()
    var bsData = SingleLiveEvent<List<BloodGlucoseEntity>>()
    var bsCKMData = SingleLiveEvent<List<BloodGlucoseEntity>>()

    /**
     * Window length in hours for getTimeRange; 24 selects the current calendar day, and any other
     * value gives a rolling window ending at the next whole hour.
     */
    var mHour = 12;
    var deviceListEvent = SingleLiveEvent<List<DeviceEntity>>()
    /**
     * Rebuilt by getAllDeviceNinetyValidBloodGlucose; the same list instance is posted to
     * nineBsListEvent.
     */
    var nineBsList = ArrayList<Map<String, Any?>>()
    var nineBsListEvent = SingleLiveEvent<List<Map<String, Any?>>>()
    var nineBsCKMList = ArrayList<Map<String, Any?>>()
    var nineBsCKMListEvent = SingleLiveEvent<List<Map<String, Any?>>>()

    fun init(context: Context) {
        // Store context as WeakReference to avoid memory leaks
        this.contextRef = WeakReference(context.applicationContext)

        // Initialize CGM Status Wrapper
        cgmStatusWrapper = CgmStatusWrapper(this)

        // Check if Service is already running
        if (LocalBleManager.getInstance().isServiceRunning()) {
            Log.d("TAG", "onResume: addConnectListener 1")
            LocalBleManager.getInstance().addConnectListener(this)
            LocalBleManager.getInstance().setStatusListener(this)
        } else {
            // Wait for service to start before setting listeners
            LocalBleManager.getInstance().setOnServiceListener {
                Log.d("TAG", "onResume: addConnectListener 2")
                LocalBleManager.getInstance().addConnectListener(this)
                LocalBleManager.getInstance().setStatusListener(this)
            }
        }

        // Initialize DeviceManager
        DeviceManager.getInstance().init(UserInfoUtils.getUserId()) {
            LogUtils.d("------------------------>app启动" + it.algorithmContextIndex)
        }
    }

    // Example method that uses context optionally
    fun doSomething() {
        val context = contextRef?.get() ?: return
    }

    override fun connected(isGS3: Boolean) {
        // The flag is set before showLastValidBsData runs on the same wrapper, so that call sees
        // it already true.
        cgmStatusWrapper!!.firstGetNumOfUnreceived = true
        cgmStatusWrapper!!.showLastValidBsData(isGS3)
        LogUtils.d("EventCgmStatusChanged  Status.CONNECTED")
        RxBus.send(EventCgmStatusChanged(EventCgmStatusChanged.Status.CONNECTED, isGS3))
    }

    override fun cgmDataOther(bloodGlucoseEntity: BloodGlucoseEntity?) {
        // With a null entity, remainingTime is null and the Kotlin string concatenation below
        // appends the text "null".
        var remainingTime: String? = if (bloodGlucoseEntity != null) getRemainingTime(bloodGlucoseEntity.index) else null
        daysRemaining = "传感器剩余时间：" + remainingTime
    }
    override fun connecting(isGS3: Boolean) {
        LogUtils.d("configureFlutterEngine  EventCgmStatusChanged  Status.CONNECTING  isGS3 = $isGS3")
        RxBus.send(EventCgmStatusChanged(EventCgmStatusChanged.Status.CONNECTING, isGS3))
    }

    override fun connectFailed(isGS3: Boolean) {
        RxBus.send(EventCgmStatusChanged(EventCgmStatusChanged.Status.DISCONNECTED, isGS3))
    }

    override fun disConnected(showToast: Boolean, isGS3: Boolean) {
        RxBus.send(EventCgmStatusChanged(EventCgmStatusChanged.Status.DISCONNECTED, isGS3))
    }

    override fun onConnectLog(message: String?) {
    }


    override fun updateData(bloodGlucoseEntity: BloodGlucoseEntity?) {
        LogUtils.d("updateData: addConnectListener bloodGlucoseEntity " + Gson().toJson(bloodGlucoseEntity))

        // The !! makes a null reading throw here, before the index is recorded or anything is
        // broadcast.
        cgmStatusWrapper!!.handleBloodGlucose(bloodGlucoseEntity!!)
        // Stores the latest reading index in a shared constant that code outside this object can
        // read.
        Constant.cgmDataInitIndex = bloodGlucoseEntity.index
        RxBus.send(EventNewBGToCgmDevice(bloodGlucoseEntity))

    }

    override fun cgmDataInit(index: Int, isGS3: Boolean) {
        // Only index 1 produces an event: a synthetic reading with a fixed value, the current time
        // and numOfUnreceived -1, named after the GS3 or other stored device.
        if (index == 1) {
            Log.d("TAG", "cgmDataInit: index = 1")
            var bloodGlucoseEntity = BloodGlucoseEntity()
            bloodGlucoseEntity.index = 1
            bloodGlucoseEntity.glucoseValue = 4.0f
            bloodGlucoseEntity.processedTimeMill = System.currentTimeMillis()
            bloodGlucoseEntity.glucoseTrend = 0
            if (isGS3) {
                bloodGlucoseEntity.deviceType = "GS3"
                bloodGlucoseEntity.bleName = DeviceManager.getInstance().getGS3DeviceEntity().getDeviceName()
            } else {
                bloodGlucoseEntity.deviceType = "KS3"
                bloodGlucoseEntity.bleName = DeviceManager.getInstance().getKS3DeviceEntity().getDeviceName()
            }
            bloodGlucoseEntity.numOfUnreceived = -1

            RxBus.send(EventNewBGToCgmDevice(bloodGlucoseEntity))
        }
    }
    override fun cgmDataWear(bloodGlucoseEntity: BloodGlucoseEntity?) {}

    override fun cgmDataAlarm(bloodGlucoseEntity: BloodGlucoseEntity?) {}

    override fun cgmDataSync(total: Int, received: Int, syncPercent: String?, bloodGlucoseEntity: BloodGlucoseEntity?) {
    }


    override fun cgmDataHighOrLowTp(bloodGlucoseEntity: BloodGlucoseEntity?) {
        // Forwards to cgmDataValidOrExcept, which stores "RECOVERABLE" as the BLE status in
        // SettingManager.
        cgmDataValidOrExcept()
    }

    override fun cgmDataHighBs(bloodGlucoseEntity: BloodGlucoseEntity?) {
        cgmDataShow(bloodGlucoseEntity)
    }

    override fun cgmDataLowBs(bloodGlucoseEntity: BloodGlucoseEntity?) {
        cgmDataShow(bloodGlucoseEntity)
    }

    override fun cgmDataAbnormalCurrent() {}

    override fun cgmDataValidOrExcept() {
        updateBleStatus("RECOVERABLE")
    }

    override fun cgmDataSyncEvery(bloodGlucoseEntity: BloodGlucoseEntity?) {

    }

    override fun cgmDataShow(bloodGlucoseEntity: BloodGlucoseEntity?) {
    }

    /**
     * Adds one live reading to the matching cache. An empty cache triggers a full reload from the
     * database instead of an append. Otherwise the reading is appended, entries older than the
     * window start are pruned, and the same list instance is republished.
     */
    override fun cgmDataCurve(bloodGlucoseEntity: BloodGlucoseEntity) {
        var timeRange = getTimeRange(mHour)
        val startOfDay = timeRange.first
        val endOfDay = timeRange.second
        val currentTime = System.currentTimeMillis()

        // Drops readings older than mHour hours. With mHour 12, a reading processed 13 hours ago
        // is ignored.
        if (currentTime - bloodGlucoseEntity.processedTimeMill > (mHour * 60 * 60 * 1000L)) return

        if(bloodGlucoseEntity.isGS3) {
            LogUtils.d("cgm updateBsDataList.size = ${updateBsDataList.size}  bloodGlucoseEntity = ${Gson().toJson(bloodGlucoseEntity)}  ")
            // An empty cache means no window data has been loaded yet, so updateHourData queries
            // the whole range, and the reading is not appended here.
            if (ObjectUtils.isEmpty(updateBsDataList)) {
                updateHourData(mHour, false, bloodGlucoseEntity.isGS3)
                return
            }
            updateBsDataList.add(bloodGlucoseEntity)
            // Pruning uses the window start from getTimeRange; a null entry would throw through
            // the !!.
            updateBsDataList.removeIf { entity: BloodGlucoseEntity? ->
                entity?.processedTimeMill!! <
                        startOfDay
            }
            bsData.value = updateBsDataList
        } else {
            LogUtils.d("ckm updateCKMBsDataList.size = ${updateCKMBsDataList.size}   bloodGlucoseEntity = ${Gson().toJson(bloodGlucoseEntity)} ")
            if (ObjectUtils.isEmpty(updateCKMBsDataList)) {
                updateHourData(mHour, false, bloodGlucoseEntity.isGS3)
                return
            }
            updateCKMBsDataList.add(bloodGlucoseEntity)
            updateCKMBsDataList.removeIf { entity: BloodGlucoseEntity? ->
                entity?.processedTimeMill!! <
                        startOfDay
            }
            bsCKMData.value = updateCKMBsDataList
        }

    }

    /**
     * With mHour 24, returns midnight to one millisecond before the next midnight in the system
     * zone. Otherwise the end is the next hour boundary of epoch time, and the start is mHour
     * hours before that end. For example, at 10:20 with 12 hours the range is 23:00 of the
     * previous day to 11:00 in zones with whole-hour offsets.
     */
    fun getTimeRange(mHour: Int): Pair<Long, Long> {
        val startOfDay = LocalDateTime.now().toLocalDate().atStartOfDay(ZoneId.systemDefault())
        val startOfDayMillis = startOfDay.toInstant().toEpochMilli()
        val endOfDayMillis = startOfDay.plusDays(1).toInstant().toEpochMilli() - 1

        if (mHour == 24) {
            return Pair(startOfDayMillis, endOfDayMillis)
        } else {
            val currentTimestamp = System.currentTimeMillis()
            // Integer division floors to the current hour, so adding one hour gives the next
            // boundary; at exactly 10:00:00.000 the end is 11:00.
            val nextHourTimestamp = (currentTimestamp / (60 * 60 * 1000) + 1) * (60 * 60 * 1000)
            val startOfRange = nextHourTimestamp - mHour * 60 * 60 * 1000L
            return Pair(startOfRange, nextHourTimestamp)
        }
    }


    fun updateHourData(hour: Int, showLoading: Boolean, isGS3: Boolean) {
        // The range comes from the shared mHour field, not from the hour argument.
        var timeRange = getTimeRange(mHour)
        val startOfDay = timeRange.first
        val endOfDay = timeRange.second
        val deviceEntity = DeviceManager.getInstance().getDeviceEntity(isGS3)
        if (deviceEntity != null) {
            val deviceName: String = deviceEntity.getDeviceName()
            if (!ObjectUtils.isEmpty(deviceName)) {
                // The query filters by current user, stored device name and range; nothing is
                // queried when no device entity or name exists for that type.
                val list: Single<List<BloodGlucoseEntity>?> = AppDatabase.getInstance().getBloodEntityDao()
                    .getPeriodBloodGlucose(UserInfoUtils.getUserId(), deviceName, startOfDay, endOfDay)
                RoomTask.singleTask(list
                ) { result: List<BloodGlucoseEntity>? ->
                    if (isGS3) {
                        // The cache is cleared before refilling, so it mirrors the query result
                        // exactly; a null result leaves it empty but still posts null to the
                        // event.
                        updateBsDataList.clear()
                        if (result != null) {
                            updateBsDataList.addAll(result)
                        }
                        bsData.setValue(result)

                        if (ObjectUtils.isEmpty(result)) {

                        }

                    } else {
                        updateCKMBsDataList.clear()
                        if (result != null) {
                            updateCKMBsDataList.addAll(result)
                        }
                        bsCKMData.setValue(result)
                    }
                }
            }
        }

    }



    /**
     * Counts the readings left from index up to CgmStatusWrapper.LAST_VALID_INDEX. 0 to 60 are
     * shown raw with one suffix, and values below a day's 1440 are shown as whole hours.
     */
    fun getRemainingTime(index: Int): String {
        var remainingIndex = CgmStatusWrapper.LAST_VALID_INDEX - index
        if (remainingIndex >= 0 && remainingIndex <= 60) {
            return remainingIndex.toString() + " 分钟"
        }
        // For example, a remainder of 2880 gives days 2 and an exact multiple, so it shows "2 天";
        // a remainder of 3000 also gives days 2 but rounds up to 3.
        val days: Int = remainingIndex / 1440
        if (days == 0) {
            // Under a day the hours are truncated, not rounded: index 20000 leaves 160 minutes and
            // shows "2 小时". An index less than a day past 20160 gives a negative remainder, which
            // also lands here and shows "0 小时".
            val hours = maxOf(remainingIndex, 0) / 60
            return hours.toString() + " 小时"
        }
        if (remainingIndex % 1440 == 0) {
            // Both branches build the same string, so the day count alone decides the output.
            if (days > 1) {
                return days.toString() + " 天"
            }
            return days.toString() + " 天"
        }
        // Any partial day counts as a full extra day: 1500 gives days 1 and shows 2.
        val roundedDays = days + 1
        if (roundedDays > 1) {
            return roundedDays.toString() + " 天"
        }
        return roundedDays.toString() + " 天"
    }

    /**
     * Loads every stored device for the user; an empty or null result posts nothing, so
     * deviceListEvent keeps its previous value.
     */
    fun getAllDevice(userId: String) {
        val list: Single<List<DeviceEntity>?> = DeviceDatabase.getInstance().getDeviceDao().findAllDeviceByUserId(userId)
        RoomTask.singleTask(list
        ) { entityList: List<DeviceEntity>? ->
            if (ObjectUtils.isEmpty(entityList)) {
                return@singleTask
            }

            deviceListEvent.value = entityList
        }
    }

    private fun updateBleStatus(status: String) {
        SettingManager.getInstance().bleStatus = status
    }

    fun showLastValidBsData(isGS3: Boolean) {
        cgmStatusWrapper!!.showLastValidBsData(isGS3)
    }

    /**
     * Runs two independent queries over the same time span, one per device type. Each callback
     * clears its own list, converts each reading to a map with processedTimeMill divided by 1000
     * (milliseconds to seconds), and posts that list. A null result posts an empty list.
     */
    fun getAllDeviceNinetyValidBloodGlucose(startMill: Long, endMill: Long) {
        getValidBloodGlucoseByDevice(startMill, endMill
        ) { entityList: List<BloodGlucoseEntity>? ->

            nineBsList.clear()

            entityList?.forEach{
                val json = mapOf("index" to it.index,
                    "glucoseValue" to it.glucoseValue,
                    "bleName" to it.bleName,
                    "processedTimeMill" to it.processedTimeMill / 1000)
                nineBsList.add(json)
            }


            LogUtils.d("_cgmHistoryProcessEvent nineBsList.length = ${nineBsList.size} ")
            nineBsListEvent.value = nineBsList
        }

        getValidCKMBloodGlucoseByDevice(startMill, endMill
        ) { entityList: List<BloodGlucoseEntity>? ->
            nineBsCKMList.clear()

            entityList?.forEach{
                val json = mapOf("index" to it.index,
                    "glucoseValue" to it.glucoseValue,
                    "bleName" to it.bleName,
                    "processedTimeMill" to it.processedTimeMill / 1000)
                nineBsCKMList.add(json)
            }

            LogUtils.d("_ckmProcessEvent nineBsCKMList.length = ${nineBsCKMList.size} ")
            nineBsCKMListEvent.value = nineBsCKMList
        }
    }

    /**
     * Queries valid readings for the current user in the given span, filtered by the device type
     * string "GS3"; RoomTask hands the result to listener.
     */
    fun getValidBloodGlucoseByDevice(
        startTimeMill: Long,
        endTimeMill: Long,
        listener: RoomResponseListener<List<BloodGlucoseEntity>?>
    ) {
        val userId = UserInfoUtils.getUserId()
        val entityList = AppDatabase.getInstance().getBloodEntityDao()
            .getAllCGMDeviceValidBloodGlucose(userId, startTimeMill, endTimeMill, "GS3")
        RoomTask.singleTask(entityList, listener)
    }
    /**
     * Same as getValidBloodGlucoseByDevice, but with the DAO's CKM query and the type string
     * "KS3".
     */
    fun getValidCKMBloodGlucoseByDevice(
        startTimeMill: Long,
        endTimeMill: Long,
        listener: RoomResponseListener<List<BloodGlucoseEntity>?>
    ) {
        val userId = UserInfoUtils.getUserId()
        val entityList = AppDatabase.getInstance().getBloodEntityDao()
            .getAllCKMDeviceValidBloodGlucose(userId, startTimeMill, endTimeMill, "KS3")
        RoomTask.singleTask(entityList, listener)
    }

    /**
     * Delegates teardown to LocalBleManager; the listeners and caches held by this object are left
     * as they are.
     */
    fun destroy() {
        LocalBleManager.getInstance().destroy();
    }
    fun stopGS3Connect() {
        LocalBleManager.getInstance().stopGS3Connect();
    }
    fun stopKS3Connect() {
        LocalBleManager.getInstance().stopKS3Connect();
    }
}
