/*
 * Cancels the posted notification whose id arrives as the "notifyID" int extra of the broadcast.
 */
package com.ralrilor.game.pbn.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import timber.log.Timber

class NotifyCleanReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.tag("notification").d("NotifyCleanReceiver onReceive===================")
        val notifyID = intent?.getIntExtra("notifyID", -1) ?: -1
        // Ids of zero or below cancel nothing, including the -1 used when the intent or its extra
        // is missing.
        if (notifyID > 0) {
            NotificationManagerCompat.from(context!!).cancel(notifyID)
        }
    }
}
