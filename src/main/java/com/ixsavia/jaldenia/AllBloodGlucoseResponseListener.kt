/*
 * Turns the blood glucose rows from a Room query callback into comma-separated lines and appends
 * them to a list the caller supplies. It then asks EasyCsv to write that list under the given
 * header, and MainActivity shares the file for the current user once it is written. The strings
 * list is appended to and never cleared here, so any lines it already holds are written as well.
 */
package com.ixsavia.jaldenia

import android.util.Log

import com.ixsavia.jaldenia.csv.easy_csv.EasyCsv
import com.ixsavia.jaldenia.csv.easy_csv.FileCallback
import com.zallanor.sisensing.database.RoomResponseListener
import com.zallanor.sisensing.entity.BloodGlucoseEntity.BloodGlucoseEntity

import java.io.File

class AllBloodGlucoseResponseListener(
    private val easyCsv: EasyCsv,
    private val fileName: String,
    private val headerList: List<String>,
    private val strings: MutableList<String>,
    private val activity: MainActivity,
    private val currentUserId: String,
) : RoomResponseListener<List<BloodGlucoseEntity>> {
    override fun response(bloodGlucoseEntities: List<BloodGlucoseEntity>?) {
        Log.d("TAG", "  getAllBloodGlucose  response: easyCsv")
        // A null or empty result returns before any CSV is created, so nothing is shared.
        if (bloodGlucoseEntities.isNullOrEmpty()) {
            return
        }

        bloodGlucoseEntities.forEach {
            // Each line has thirteen value fields followed by a literal * field. The time is
            // formatted by MainActivity.timestampToD1, and the user id comes from the constructor
            // rather than the entity.
            strings.add(
                "${it.index}," +
                        "${it.glucoseValue}," +
                        "${activity.timestampToD1(it.processedTimeMill)}," +
                        "${it.glucoseTrend}," +
                        "${it.bleName}," +
                        "${it.macAddress}," +
                        "$currentUserId," +
                        "${it.temperatureWarning}," +
                        "${it.currentWarning}," +
                        "${it.temperatureValue}," +
                        "${it.currentValue}," +
                        "${it.electric}," +
                        "${it.shedding}," +
                        "*"
            )
            Log.d("TAG", "response  getAllBloodGlucose ${strings.last()} ")
        }
        easyCsv.createCsvFile(fileName, headerList, strings, 1,
            object : FileCallback {
                override fun onSuccess(file: File?) {
                    Log.d(
                        "TAG", "getAllBloodGlucose onSuccess: easyCsv absolutePath =  ${
                            file?.absolutePath
                        }  ${file?.path}"
                    )
                    // file!! throws if the callback reports success with a null file.
                    activity.shareCsvFile(activity, file!!, currentUserId)
                }

                override fun onFail(e: String?) {
                    // A failed write is only logged, and nothing is shared.
                    Log.d("TAG", "getAllBloodGlucose onFail: $e")
                }
            })
    }
}
