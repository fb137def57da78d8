/*
 * Extension helpers on millisecond timestamps that format durations and dates and compute calendar
 * relations. Most date checks go through getDateParts, which reads the year, zero-based month and
 * day from a Calendar in the device's default time zone, so isSameDay, getMonthOfYear and similar
 * results follow that zone. daysBetween and formatWithZone take an explicit zone instead.
 * Start-of-hour, start-of-today and the reference time in isInFuture come from SyncedClock, while
 * getNextTimeOfDay reads the system clock through Calendar.
 */
package app.core

import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * Truncates to whole seconds and splits them into minutes and seconds for min_sec_time; 125_000 ms
 * gives 2 and 5.
 */
fun Long.formatMinutesSeconds(): String {
    val totalSeconds = this / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return StringResources.getString(R.string.min_sec_time, minutes, seconds)
}

/**
 * Truncates each field of mm:ss.hh, so 83_456 ms gives 1, 23 and 45 and renders "01:23.45".
 */
fun Long.formatLapTime(): String =
    String.format(
        "%02d:%02d.%02d",
        this / 60_000,
        this % 60_000 / 1000,
        this % 1000 / 10
    )

/**
 * Builds the same mm:ss.hh text by padding each field by hand, then scales only the last two
 * characters, the hundredths, by sizeScale; 100 or more minutes just adds digits at the front.
 */
fun Long.formatScaledLapTime(sizeScale: Float): SpannableString {
    val totalSeconds = this / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val hundredths = (this % 1000) / 10
    val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
    val formattedSeconds = if (seconds < 10) "0$seconds" else "$seconds"
    val formattedHundredths = if (hundredths < 10) "0$hundredths" else "$hundredths"
    val fullTime = "$formattedMinutes:$formattedSeconds.$formattedHundredths"
    val spannable = SpannableString(fullTime)
    spannable.setSpan(
        RelativeSizeSpan(sizeScale),
        fullTime.length - 2,
        fullTime.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

/**
 * The app_lan resource picks the pattern. For Thai, the Buddhist-era year is written into the
 * pattern as literal digits, which SimpleDateFormat passes through unchanged.
 */
fun Long.formatLocalDate(): String {
    val lan = StringResources.getString(R.string.app_lan)
    return when (lan) {
        "zh" -> {
            formatWithPattern("yyyy年M月d日")
        }

        "th" -> {
            val thaiYear = getThaiYear()
            formatWithPattern("d MMM $thaiYear")
        }

        else -> {
            formatWithPattern("d MMM yyyy")
        }
    }
}

// 计算泰历年份
fun Long.getThaiYear(): Int {
    // Adds 543 to the default-zone Gregorian year, so 2024 becomes 2567.
    val gregorianYear = getDateParts(this).first
    return gregorianYear + 543
}

private fun getDateParts(timestamp: Long): Triple<Int, Int, Int> {
    val date = Date().apply { time = timestamp }
    val calendar = Calendar.getInstance().apply { time = date }
    return Triple(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),  // 0-11
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}

fun getDateFormat(): SimpleDateFormat = TimeUtils.getSafeDateFormat("yyyyMMdd")
/**
 * Formats both instants as yyyyMMdd in the given zone and parses them back, which gives each
 * date's midnight there. Rounding the gap in days absorbs days of 23 or 25 hours. The result is
 * positive when the receiver is the later date; any exception is reported to Crashlytics and 0 is
 * returned.
 */
fun Long.daysBetween(timestamp: Long, timeZone: String): Long {
    try {
        val dateFormat = getDateFormat()
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
        val date = dateFormat.format(Date(this))
        val anotherDate = dateFormat.format(Date(timestamp))
        val parse = dateFormat.parse(date)
        val parse1 = dateFormat.parse(anotherDate)
        return Math.round((parse.time - parse1.time).toDouble() / DateUtils.DAY_IN_MILLIS)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
    return 0
}

/**
 * 获取某一天是那个月第几天
 * @receiver 时间戳
 * @return Int 当月第几天
 */
fun Long.getDayOfMonth(): Int {
    return getDateParts(this).third;
}

fun getDateTimeFormat(): SimpleDateFormat = TimeUtils.getSafeDateFormat("yyyyMMdd HH:mm:ss")

/**
 * 获取具体日期之前的那个月份的开始时间
 * @receiver 时间戳
 * @param count 几个月之前
 * @return Long 返回时间戳
 */
fun Long.getStartOfMonthsAgo(
    count: Int
): Long {
    val (year, month, _) = getDateParts(this)
    val calendar = Calendar.getInstance()
    // The month is zero-based, and the first branch handles results above January. Example: March
    // (2) minus 3 gives year-1 and month 12-1=11, December. March minus 2 gives year-1 and month
    // 12, which the lenient Calendar rolls to January of the original year.
    if (month - count > 0) {
        calendar.set(year, month - count, 1)
    } else {
        calendar.set(year - 1 - ((count - month) / 12), 12 - (abs(count - month) % 12), 1)
    }
    // The day was already set to 1, so clearing the time fields leaves midnight at the start of
    // that month in the default zone.
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * 获取具体日期 几个月之前的月初 距离该日期多少天
 * @receiver 时间戳
 * @param count 几个月之前
 * @return Long 作差返回天数
 */
fun Long.getDaysSinceMonthsAgo(count: Int): Long {
    val startOfMonth = getStartOfMonthsAgo(count)
    return TimeUtils.getTimeSpan(this, startOfMonth, TimeConstants.DAY)
}

/**
 * 获取某一天所在的月份
 * @receiver 时间戳
 * @return Int 返回下标从 0 开始
 */
fun Long.getMonthOfYear(): Int {
    return getDateParts(this).second
}

// 获取下一个特定时间
fun getNextTimeOfDay(hours: Int, minutes: Int): Long {
    val calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hours)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, 0)
    }
    // The check is strictly after: once today's target has passed, the same time tomorrow is
    // returned.
    if (Calendar.getInstance().after(calendar)) {
        // 如果当前时间已过目标时间，调度明天
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return calendar.timeInMillis
}

/**
 * 获取当前小时的开始时间
 * @return Long 返回时间戳
 */
fun getStartOfHour(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = SyncedClock.instance.now()
    calendar.set(Calendar.SECOND, 0) // 将秒设置为 0
    calendar.set(Calendar.MINUTE, 0) // 将分设置为 0
    calendar.set(Calendar.MILLISECOND, 0) // 将毫秒设置为 0
    return calendar.timeInMillis
}

/**
 * 获取当前日期的开始时间
 * @return Long 返回时间戳
 */
private fun getStartOfToday(): Long {
    val calendar = Calendar.getInstance().apply {
        timeInMillis = SyncedClock.instance.now()
        set(Calendar.HOUR_OF_DAY, 0) // 将时设置为 0
        set(Calendar.SECOND, 0) // 将秒设置为 0
        set(Calendar.MINUTE, 0) // 将分设置为 0
        set(Calendar.MILLISECOND, 0) // 将毫秒设置为 0
    }
    return calendar.timeInMillis

}

/**
 * Compares the default-zone year, month and day, so any two instants on the same local date match.
 */
fun Long.isSameDay(otherTime: Long): Boolean {
    val timeParts1 = getDateParts(this)
    val timeParts2 = getDateParts(otherTime)
    return timeParts1.first == timeParts2.first &&
            timeParts1.second == timeParts2.second &&
            timeParts1.third == timeParts2.third
}

fun Long.isSameMonth(otherTime: Long): Boolean {
    val timeParts1 = getDateParts(this)
    val timeParts2 = getDateParts(otherTime)
    return timeParts1.first == timeParts2.first &&
            timeParts1.second == timeParts2.second
}

fun Long.isToday(): Boolean {
    // The range is half-open, so the next midnight itself is not counted as today.
    val startTime = getStartOfToday()
    val endTime = startTime + DateUtils.DAY_IN_MILLIS
    return this in startTime until endTime
}

fun Long.isInFuture(): Boolean {
    // Non-positive timestamps never count as future.
    if (this <= 0) {
        return false
    }
    val timeParts1 = getDateParts(this)
    val timeParts2 = getDateParts(SyncedClock.instance.now())
    // Compares dates only, with >= on the day, so any moment of the current local date counts:
    // 10:00 today returns true even at noon.
    return timeParts1.first > timeParts2.first ||
            (timeParts1.first == timeParts2.first && timeParts1.second > timeParts2.second) ||
            (timeParts1.first == timeParts2.first &&
                    timeParts1.second == timeParts2.second &&
                    timeParts1.third >= timeParts2.third)

}

fun Long.formatWithPattern(pattern: String): String =
    SimpleDateFormat(pattern).format(Date(this))

/**
 * 时间戳转时区日期
 * @receiver 时间戳
 * @param timeZone 时区
 * @param pattern 日期格式字符串
 */
fun Long.formatWithZone(timeZone: TimeZone, pattern: String): String {
    val dateFormat = SimpleDateFormat(pattern)
    dateFormat.setTimeZone(timeZone)
    return dateFormat.format(Date(this));
}
