/*
 * Works out whether the current coloring completes its event and posts the answer to the view
 * model's firstEventCollect. It runs only while a stored flag allows. It sends the event id as
 * JSON through ApiRequest with an EventDetailRequest, then counts the drawings that match local
 * event records.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.AnalyticsTracker
import app.core.ErrorResult
import app.core.EventApi
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper
import com.squareup.moshi.Types

internal class EventDetailLoader(
    private val eventId: String,
    private val userId : String,
    private val coloringId: String,
    private val viewModel: FillColorViewModel
) {
    suspend operator fun invoke() {
        // Returns at once when the stored flag is false; a flag that was never stored counts as
        // true.
        if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.FIRST_FINISH_EVENT_COLLECT, true)) {
            return
        }
        // The event id goes under the key drawingGroupUid, serialized as a JSON object of string
        // values.
        val params = mapOf("drawingGroupUid" to eventId)
        val callService = JsonUtils.moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            )
        ).toJson(params).toJsonRequestBody()
        val request = ApiRequest.callService(EventApi::class.java, EventDetailRequest(callService))
        // Only an ErrorResult is read further, and its data is used as the event.
        if (request is ErrorResult) {
            val event = request.data
            val drawingList = event.drawingList
            if (drawingList.isNotEmpty()) {
                val eventDrawingList = EventDBHelper.getEventDrawingByEventId(event.uid, userId)
                drawingList.forEach {
                    // The count adds onto the event's existing drawingCompleteNum. With three
                    // drawings, a zero start, the current coloring and two found locally, the
                    // count reaches 3 and true is posted.
                    if (it.coloringId == coloringId || eventDrawingList.any { d -> d.drawingUid == it.coloringId }) {
                        event.drawingCompleteNum++
                    }
                }
                viewModel.firstEventCollect.postValue(event.drawingCompleteNum >= drawingList.size)
            } else {
                // An empty drawing list posts nothing; it only logs the unavailable data.
                AnalyticsTracker.logUnavailableData(
                    "/drawingGroup/batchDetail",
                    "event drawingList empty"
                )
            }
        }
    }
}
