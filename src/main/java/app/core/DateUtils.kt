package app.core

object DateUtils {
    /** Days from timestamp to time, counted in the given time zone. */
    fun daysBetween(time: Long, timestamp: Long, timeZone: String): Long = time.daysBetween(timestamp, timeZone)
}
