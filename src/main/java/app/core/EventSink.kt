package app.core

import android.content.Context

/** Where AnalyticsTracker sends its events. */
interface EventSink {
    fun init(context: Context)

    fun login(userId: String)

    fun logEvent(eventName: String, eventProperty: Map<String, Any?>)
}
