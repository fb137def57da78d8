/*
 * Groups app events by access-token/app-id pair and creates a SessionEventsState for a key the
 * first time that key is used. Creating a state needs attribution identifiers from the application
 * context. When those are unavailable, no state is stored and the event is dropped. Every member
 * that touches the map, apart from the stateMap field itself, is synchronized on the instance, so
 * adds, lookups and counts see one consistent map.
 */
package app.core

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.internal.AttributionIdentifiers

internal class EventAccumulator {
    private val stateMap = HashMap<AccessTokenAppIdPair, SessionEventsState?>()

    @get:Synchronized
    val keys: Set<AccessTokenAppIdPair>
        get() = stateMap.keys

    @Synchronized
    private fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        var state = stateMap[accessTokenAppIdPair]
        if (state == null) {
            val context = FacebookSdk.getApplicationContext()
            val identifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
            state =
                identifiers?.let { SessionEventsState(it, com.facebook.appevents.d_2.f(context)) }
        }
        if (state == null) {
            return null
        }
        // Only a non-null state ever reaches the map, which the !! in eventCount depends on.
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    @Synchronized
    fun addEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvent: AppEvent) {
        getOrCreateState(accessTokenAppIdPair)?.addEvent(appEvent)
    }

    @Synchronized
    fun addPersistedEvents(persistedEvents: com.facebook.appevents.h?) {
        persistedEvents ?: return
        for (item in persistedEvents.d()) {
            val state = getOrCreateState(item)
            val events = persistedEvents.c(item)
            // A pair whose state cannot be created is skipped, so its persisted events are
            // discarded. For a pair that has a state, checkNotNull throws if its event list is
            // null.
            state ?: continue
            checkNotNull(events)
            for (event in events) {
                state.addEvent(event)
            }
        }
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        return stateMap[accessTokenAppIdPair]
    }

    val eventCount: Int
        @Synchronized
        get() {
            var count = 0
            // Adds up the counts of all stored states; an empty map gives 0.
            for (sessionEventsState in stateMap.values) {
                count += sessionEventsState!!.eventCount
            }
            return count
        }
}
