/*
 * Schedules an alarm on its own notification channel for a random minute between 11:40 and 11:49
 * local time.
 */
package app.core

import java.util.Calendar

import kotlin.random.Random

class NoonNotificationScheduler : AlarmScheduler() {

    override val channelId: String
        get() = "com.ralrilor.game.pbn.notification.noon"


    override fun getNextTriggerTime(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 11
        calendar[Calendar.MINUTE] = Random.nextInt(40, 50)
        calendar[Calendar.SECOND] = 0
        // If that time has already passed today, the alarm moves to tomorrow. For example, at
        // 11:47 with minute 42 picked, it fires tomorrow at 11:42.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1)
        }
        return calendar.timeInMillis
    }
}
