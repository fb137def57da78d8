/*
 * Holds a JSON request body and, when invoked with an EventApi, calls getColoringGroup with it.
 * The event and its coloring entries come back wrapped in SealedSupport.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.EventApi
import app.core.SealedSupport
import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import okhttp3.RequestBody

internal class EventDetailRequest(private val body: RequestBody) :
    suspend (EventApi) -> SealedSupport<EventEntity<ColoringEntity>> {
    override suspend operator fun invoke(scope: EventApi): SealedSupport<EventEntity<ColoringEntity>> {
        return scope.getColoringGroup(body)
    }
}
