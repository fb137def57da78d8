/*
 * Gives the next night alarm time, with a fresh random minute on each call, moving to tomorrow
 * once today's pick has passed.
 */
package app.core

import java.util.Calendar

import kotlin.random.Random

class NightAlarmScheduler : AlarmScheduler() {
    override val channelId = "com.ralrilor.game.pbn.notification.night"

    /**
     * A random minute between 21:40 and 21:49; once that time has passed, tomorrow.
     */
    override fun getNextTriggerTime(): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 21)
            set(Calendar.MINUTE, Random.nextInt(40, 50))
            set(Calendar.SECOND, 0)
        }
        // At 21:47 with minute 43 picked, now is after 21:43:00, so tomorrow at 21:43 is returned.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar.timeInMillis
    }
}
