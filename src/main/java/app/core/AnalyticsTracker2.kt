package app.core

import android.content.Context

/** Where AnalyticsTracker sends its events. */
interface AnalyticsTracker2 {
    fun init(context: Context)

    fun login(userId: String)

    fun logEvent(eventName: String, eventProperty: Map<String, Any?>)
}
