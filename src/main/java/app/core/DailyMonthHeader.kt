/*
 * Holds a month header's time with its total and completed counts, all starting at zero.
 */
package app.core

internal class DailyMonthHeader {
    var timeMillis: Long = 0
    var totalCount: Int = 0
    var completedCount: Int = 0
}
