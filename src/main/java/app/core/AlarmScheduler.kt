/*
 * Base of the daily reminder schedulers. A subclass supplies the channel and the next trigger
 * time, and schedule turns them into a broadcast alarm.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralrilor.game.pbn.notification.NotifyReceiver

/**
 * Books one daily reminder: an alarm at getNextTriggerTime() whose broadcast reaches NotifyReceiver
 * with channelId as the notification type.
 */
abstract class AlarmScheduler {
    abstract val channelId: String

    abstract fun getNextTriggerTime(): Long

    /**
     * alarmId is the PendingIntent request code. Scheduling again with the same id matches the
     * same PendingIntent, so FLAG_UPDATE_CURRENT refreshes its extra and the new alarm replaces
     * the earlier one instead of adding a second.
     */
    fun schedule(context: Context, alarmId: Int, exact: Boolean) {
        val intent = Intent(context, NotifyReceiver::class.java).putExtra(NotificationScheduler.notifyTypeKey, channelId)
        val pendingIntent = PendingIntent.getBroadcast(
            context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With exact set, setExact fires at the precise time; otherwise set lets the system batch
        // the alarm and deliver it later.
        if (exact) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getNextTriggerTime(), pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, getNextTriggerTime(), pendingIntent)
        }
    }
}
