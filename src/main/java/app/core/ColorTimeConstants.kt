/*
 * Holds the notification channel id, a record key, and ids and tags for the morning, noon,
 * afternoon and night notifications. It also holds one extra reserved id and an hour value named
 * for each slot.
 */
package app.core

object ColorTimeConstants {
    const val channelId = "ColorTime_Channel"
    const val keyColorRecord = "key_color_record"

    const val morningNotifyId = 1010
    const val noonNotifyId = 1011
    const val afternoonNotifyId = 1012
    const val nightNotifyId = 1013
    const val reservedNotifyId=1015

    const val morningNotifyTag = "ColorTime_Morning_Notify"
    const val noonNotifyTag = "ColorTime_Noon_Notify"

    const val afternoonNotifyTag = "ColorTime_Afternoon_Notify"

    const val nightNotifyTag = "ColorTime_Night_Notify"
    const val  morningHour = 5
    const val  noonHour = 6
    const val   afternoonHour = 7
    const val  nightHour = 8

}
