/*
 * A test screen whose two buttons drive a device connection by hand. The init button sets up the
 * settings manager, three databases and the BLE manager, all with this activity as context. The
 * connect button builds a device entity from fixed test values and passes it to the same BLE
 * manager instance, so init should be pressed first.
 */
package com.ixsavia.jaldenia

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zallanor.sisensing.database.AppDatabase
import com.zallanor.sisensing.database.DeviceDatabase
import com.zallanor.sisensing.database.FingerBloodDatabase
import com.zallanor.sisensing.entity.Device.DeviceEntity
import com.zallanor.sisensing.utils.SettingManager

class testActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        findViewById<Button>(R.id.bt_init).setOnClickListener {
            SettingManager.getInstance().init(this)
            initDatabase()
            LocalBleManager.getInstance().init(this)
        }

        findViewById<Button>(R.id.bt_startConnect).setOnClickListener {
            val device = DeviceEntity()
            device.setUserId("123456") // 测试用用户id
            device.setBlueToothNum("CM021234") // 测试用GS3实际发射机编号
            // The returned value is discarded.
            device.getDeviceStatus()
            // The third argument is passed as true; what it controls is decided inside
            // LocalBleManager.
            LocalBleManager.getInstance().startConnect(
                this,
                device, true
            )
        }
    }

    /***********************************初始化数据库***************************************/
    private fun initDatabase() {
        // The three databases are initialised one after another on the click thread, in this
        // order.
        AppDatabase.init(this)
        DeviceDatabase.init(this)
        FingerBloodDatabase.init(this)
    }

}
