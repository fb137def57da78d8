/*
 * Sends analytics events for ad placements and for early painting progress through
 * AnalyticsTracker. Reward-ad events carry a fixed placement id and format 3. Interstitial events
 * take their id from getPlIDByFormat. logAdjustAndFBEvent is a suspend entry point that runs only
 * within a day of first launch: it counts fully colored ColorRecords and passes that count to two
 * milestone loggers and to logPaintedCount. The object keeps no mutable state.
 */
package com.ralrilor.game.pbn.modules.ads.utils

import android.text.TextUtils
import app.core.AnalyticsTracker
import app.core.BoxStoreProvider
import app.core.EventName
import app.core.SyncedClock
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import kotlin.math.abs

/**
 * 广告相关打点
 */
object ADEventUtils
{
    // Returns the fixed map from interstitial source keys to scene names; "continue" and
    // "closepainting" both give scene_painting_continue_close.
    fun getIntAdSourceSceneMap():Map<String,String>{
        return intAdSourceSceneMap
    }

    private val intAdSourceSceneMap = mapOf("openpainting" to TYPE_CLICK_PAINTING,"leavepainting" to TYPE_PAINTING_BACK,"continue" to TYPE_PAINTING_CONTINUE_CLOSE,"closepainting" to TYPE_PAINTING_CONTINUE_CLOSE);

    const val TYPE_PAINTING_CONTINUE_CLOSE = "scene_painting_continue_close"
    const val TYPE_PUZZLE_ACTIVITY = "scene_puzzle_activity"
    const val TYPE_COLORING_ACTIVITY = "scene_coloring_activity"
    const val TYPE_PAINTING_BACK = "scene_painting_back"
    const val TYPE_DOUBLE_REWARD = "scene_double_reward"
    const val TYPE_GEM20 = "scene_gem20"
    const val TYPE_UNLOCK_COLORING = "scene_unlock"

    //获得道具的4个场景
    const val GET_GO_BACK_PROP = "scene_get_go_back_prop"
    const val GET_SHUFFLE_PROP = "scene_get_shuffle_prop"
    const val GET_REVIVAL_PROP = "scene_get_revival_prop"
    const val GET_REMOVE_PROP = "scene_get_remove_prop"
    const val TYPE_GET_PROPS = "scene_props"
    const val TYPE_MAGIC_PROPS = "scene_props_magic"
    const val TYPE_JOURNEY = "scene_journey"

    const val TYPE_CLICK_PAINTING = "scene_click_painting"
    const val TYPE_COLORING = "scene_coloring"
    const val SAVE_REMOVE_WATERMARK: String = "save_remove_watermark"
    const val REMOVE_WATERMARK: String = "remove_watermark"

    // ad_ready is sent as 1 or 0 rather than a boolean.
    fun clickRewardAdEvent(adReady: Boolean, sceneType: String)
    {
        val map = mapOf("ad_ready" to (if (adReady) 1 else 0), "scene" to sceneType, "pl_id" to "102206240", "format" to 3)
        AnalyticsTracker.logEventType(EventName.reward_btn_click, map)
    }

    fun finishedRewardAdEvent(sceneType: String)
    {
        val map = mapOf("scene" to sceneType, "pl_id" to "102206240", "format" to 3)
        AnalyticsTracker.logEventType(EventName.reward_ad_complete, map)
    }

    // isWait is always false, and the default format 5 resolves to the non-format-4 placement id.
    fun intAdShowEvent(sceneType: String, format: Int = 5)
    {
        val map = mapOf("scene" to sceneType, "pl_id" to  getPlIDByFormat(format) , "format" to format , "isWait" to false)
        AnalyticsTracker.logEventType(EventName.int_ad_show, map)
    }

    fun intOpportunityAdEvent(sceneType: String, adReady: Boolean, format: Int = 5)
    {
        val map = mapOf("ad_ready" to (if (adReady) 1 else 0), "scene" to sceneType, "pl_id" to getPlIDByFormat(format), "format" to format)
        AnalyticsTracker.logEventType(EventName.int_opportunity, map)
    }

    /**
     * 在看广告激励广告
     */
    fun showRewardAdEvent(sceneType: String)
    {
        val map = mapOf("scene" to sceneType, "pl_id" to "102206240", "format" to 3)
        AnalyticsTracker.logEventType(EventName.reward_ad_show, map)
    }

    // Only format 4 selects the first id; any other value, including the default 5, gets the
    // second.
    private fun getPlIDByFormat(format: Int):String{
        return if(format == 4){
            "102206477"
        }else{
            "102205840"
        }
    }

    //首次打开app后24小时内，按已完成的涂色数量打点
    suspend fun logAdjustAndFBEvent()
    {
        // A missing value reads as 0, which puts the elapsed time far past a day, so nothing is
        // logged.
        val installTime = KVDaoHelper.getKVLongValue(KVDaoHelper.FIRST_IN_APP_TIME, 0) //用户第一次打开app的时间
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; abs also lets a stored time up to a day in the
        // future pass.
        if (abs(SyncedClock.now() - installTime) < 24 * 60 * 60 * 1000)
        {
            val count = getFinishedCount()
            logAdjustEvent(count)
            logFBEvent(count)
            // Receives every count, including 0 and counts above 5, unlike the two milestone
            // loggers.
            AnalyticsTracker.logPaintedCount(count);
        }
    }

    private fun logAdjustEvent(count: Int)
    {
        // Only counts 1 to 5 send an identifier, so a sixth finished painting logs nothing here.
        when (count)
        {
            1 -> AnalyticsTracker.logIdentifier("22d3ue")
            2 -> AnalyticsTracker.logIdentifier("1bdg43")
            3 -> AnalyticsTracker.logIdentifier("4bv2sb")
            4 -> AnalyticsTracker.logIdentifier("wbnsfn")
            5 -> AnalyticsTracker.logIdentifier("fgahcn")
            else -> {

            }
        }
    }

    private fun logFBEvent(count: Int)
    {
        // Uses the same 1–5 window as logAdjustEvent; for example, count 3 sends custom_painted_3.
        when (count)
        {
            1 -> AnalyticsTracker.logCustomEvent("custom_painted_1")
            2 -> AnalyticsTracker.logCustomEvent("custom_painted_2")
            3 -> AnalyticsTracker.logCustomEvent("custom_painted_3")
            4 -> AnalyticsTracker.logCustomEvent("custom_painted_4")
            5 -> AnalyticsTracker.logCustomEvent("custom_painted_5")
            else -> {

            }
        }
    }


    // A record is finished when its entry count equals areaCount, the list is non-empty and
    // coloringId is non-empty. This excludes a record with areaCount 0 and no entries. A null at
    // any step, such as a missing store, yields 0.
    private fun getFinishedCount() = BoxStoreProvider.store()?.boxFor(ColorRecord::class.java)?.query()?.filter {
        it.recordList.size == it.areaCount && it.recordList.isNotEmpty() && !TextUtils.isEmpty(it.coloringId)
    }?.build()?.find()?.size?:0

}
