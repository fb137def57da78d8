/*
 * Schedules the afternoon reminder on its own channel. AlarmScheduler books the alarm at the time
 * chosen here.
 */
package app.core

import java.util.Calendar

import kotlin.random.Random

class AfternoonAlarmScheduler : AlarmScheduler() {
    override val channelId = "com.ralrilor.game.pbn.notification.afternoon"

    /** Between 15:40 and 15:49; once that time has passed, tomorrow. */
    override fun getNextTriggerTime(): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, Random.nextInt(40, 50))
            set(Calendar.SECOND, 0)
        }
        // Compares now with today's chosen time. For example, at 15:45 with minute 42 chosen, the
        // alarm moves to 15:42 tomorrow.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar.timeInMillis
    }
}
