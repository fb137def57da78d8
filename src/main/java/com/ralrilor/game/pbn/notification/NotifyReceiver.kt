package com.ralrilor.game.pbn.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.f0
import app.core.NotificationScheduler

class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The handler's work runs inside f. Because m has an empty body, the returned true is
        // never used.
        f0.M(object : f0.e_2<Boolean>() {
            override fun f(): Boolean {
                NotificationScheduler.instance.handleNotifyIntent(intent)
                return true
            }

            override fun m(result: Boolean?) {

            }
        })
    }
}
