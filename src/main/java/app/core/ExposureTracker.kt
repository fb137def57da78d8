/*
 * Logs a gallery impression when a list position stays exposed for more than one second. An
 * exposure start stores the current time and coloring id for that position. An exposure end reads
 * that entry back, logs the coloring id and dataSetCode if the gap exceeds the threshold, then
 * removes the entry.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

class ExposureTracker(
    val dataSetCode: String,
    val tagIndex: Int
) :
    ExposureObserver<ColoringEntity> {
    // 使用 HashMap 记录每个 position 的曝光时间
    val exposureTimes = HashMap<Int, Pair<Long, String>>()

    // 有效曝光的时间阈值（毫秒）
    private val exposureThreshold = 1000L

    // 当一个 item 曝光状态变化时调用
    override fun onExposureChanged(
        bindExposureData: ColoringEntity,
        position: Int,
        inExposure: Boolean
    ) {
        if (inExposure){
            val currentTime = System.currentTimeMillis()
            // A repeated start overwrites the earlier one, so dwell time counts from the latest
            // start.
            exposureTimes[position] = Pair(currentTime, bindExposureData.coloringId)
        } else{
            // 上报匹配当前 position 的有效曝光
            reportValidExposure(position)
        }

        val flag = if (inExposure) "开始曝光" else "结束曝光"
        val message = "$position$flag,当前 index $tagIndex,当前的 dataSetCode $dataSetCode"
    }

    // 上报某个 position 的有效曝光（如果满足条件）
    private fun reportValidExposure(position: Int) {
        try {
            // An end without a stored start does nothing.
            if (exposureTimes.containsKey(position)) {
                val exposureTimePair = exposureTimes[position]
                val currentTime = System.currentTimeMillis()
                // The gap must exceed 1000 ms: a start at 5000 and an end at 6000 is dropped,
                // while an end at 6001 is logged.
                if (exposureTimePair != null && kotlin.math.abs(currentTime - exposureTimePair.first) > exposureThreshold) {
                    val message =
                        "有效曝光：$position  dataSetCode:$dataSetCode  paint_id:${exposureTimePair.second}  当前 index $tagIndex"
                    val maps = mapOf(
                        "paint_id" to exposureTimePair.second,
                        "paint_cate" to dataSetCode,
                    )
                    AnalyticsTracker.logImpression(
                        "page_gallery",
                        eventProperty = maps
                    )
                }

                // The entry is removed either way, so each start is reported at most once.
                exposureTimes.remove(position)
            }
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
