/*
 * Shared helpers for posting custom-layout, high-priority notifications. Subclasses check
 * canShowNotification and canShowNotify before posting, build pending intents with
 * getPendingIntentFlag, and create the channel with setCardNotificationChannel. They then pass
 * views and intents to showCardNotification. The channel id given to showCardNotification should
 * match one already created on API 26 and above.
 */
package app.core

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.MyApplication

abstract class NotificationHelper {

    fun canShowNotification(): Boolean {
        // The strict greater-than admits only API 29 and up, and the user's notification setting
        // must also be on.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                && NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()
    }

    /**
     * Open so subclasses can add rules; by default it requires the app-level block flag off and
     * the app not in the foreground.
     */
    open fun canShowNotify(): Boolean = !MyApplication.isNotifyBlocked()
            && !AppUtils.isAppForeground()

    @SuppressLint("InlinedApi")
    fun getPendingIntentFlag(): Int {
        return when {
            // From API 31 pending intents must declare mutability, so FLAG_IMMUTABLE is added;
            // CANCEL_CURRENT replaces any matching earlier intent in both cases.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            else -> PendingIntent.FLAG_CANCEL_CURRENT
        }
    }

    fun setCardNotificationChannel(notificationManager: NotificationManagerCompat, id: String,
                                   name: String) {
        // Channels only exist from API 26; on older versions this does nothing and importance
        // comes from the builder priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Push Notification"
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showCardNotification(context: Context,
                             notificationId: Int,
                             channelId: String,
                             remoteViews: RemoteViews,
                             bigRemoteViews: RemoteViews?,
                             hangupIntent: PendingIntent?,
                             pendingIntent: PendingIntent?,
                             notificationManager: NotificationManagerCompat) {
        val notification_builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_notify)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setFullScreenIntent(hangupIntent, true)
                .setContentIntent(pendingIntent)
        if (bigRemoteViews != null) {
            notification_builder.setCustomBigContentView(bigRemoteViews)
        }
        // Posting again with the same notificationId replaces the earlier notification rather than
        // adding another.
        notificationManager.notify(notificationId, notification_builder.build())
    }

}
