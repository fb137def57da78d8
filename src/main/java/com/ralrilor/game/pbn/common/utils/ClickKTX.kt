/*
 * Attaches click listeners that ignore repeat taps within a per-view interval and report each
 * click to the analytics helper. The time of the last accepted click and the interval are stored
 * as view tags, so each view keeps its own state.
 */
package com.ralrilor.game.pbn.common.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

fun setOnClick(vararg views: View?, onClick: (v: View) -> Unit) {
    for (view in views) {
        view ?: continue
        view.setOnClickListener { v ->
            v?.run {
                if (clickEnable()) {
                    onClick(this)
                }
            }
            // Runs for every click, even one the throttle dropped.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

fun <T : View> T.clickEnable(): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    // For example, with a 400 ms delay, taps at 0 and 300 ms give true then false. Only an
    // accepted click moves the stored time forward.
    return (currentTimeMillis - triggerLastTime < triggerDelay)
        .not()
        .also {
            if (it) {
                triggerLastTime = currentTimeMillis
            }
        }
}

fun <T : View> T.withTrigger(delay: Long = 400): T {
    triggerDelay = delay
    return this
}

private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -1L - delay
    set(value) = setTag(1123460103, value)

private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else delay
    set(value) = setTag(1123461123, value)

private const val delay = 400L
