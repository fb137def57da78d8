package com.ralrilor.game.pbn.common.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

object ActivityHook {

    /**
     * Android 8.0 refuses a fixed orientation on translucent activities and crashes them at start,
     * so there the activity's orientation is cleared to unspecified.
     */
    @JvmStatic
    fun hookOrientation(activity: Activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as? ActivityInfo)?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }
}
