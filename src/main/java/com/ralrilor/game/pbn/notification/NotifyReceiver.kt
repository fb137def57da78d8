/*
 * Hands each received broadcast intent to the notification scheduler on an IO thread, off the main
 * thread that calls onReceive.
 */
package com.ralrilor.game.pbn.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import app.core.NotificationScheduler

class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // onReceive returns once the task is queued, and the task's result is ignored.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                NotificationScheduler.instance.handleNotifyIntent(intent)
                return true
            }

            override fun onSuccess(result: Boolean?) {

            }
        })
    }
}
