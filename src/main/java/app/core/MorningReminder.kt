/*
 * Alarm schedule that fires daily between 8:40 and 8:49, drawing a fresh random minute on each
 * call and moving to tomorrow once today's pick has passed.
 */
package app.core

import java.util.Calendar

import kotlin.random.Random

class MorningReminder : AlarmScheduler() {
    override val channelId = "com.ralrilor.game.pbn.notification.morning"

    override fun getNextTriggerTime(): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, Random.nextInt(40, 50)) // 8:40-8:49
            set(Calendar.SECOND, 0)
        }
        if (Calendar.getInstance().after(calendar)) {
            // 如果当前时间已过目标时间，调度明天
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar.timeInMillis
    }

}
