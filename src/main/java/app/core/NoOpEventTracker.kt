/*
 * Implements EventSink with empty methods, so init, login and every logged event are discarded.
 */
package app.core

import android.content.Context

class NoOpEventTracker : EventSink {
    override fun logEvent(eventName: String, eventProperty: Map<String, Any?>) {}

    override fun init(context: Context) {}

    override fun login(userId: String) {}
}
