/*
 * Drives the events screens by loading paged event lists and event details from EventApi and
 * combining them with local drawing records in EventDBHelper to work out completion counts and
 * stamp rewards. Every loader runs on Dispatchers.IO and reports only through postValue on its
 * LiveData fields. getPageEvent must run first, because handleDataSet stores the page token and
 * data-set code that loadMorePageEvent needs. saveEventDrawingRecord, getEventDetailData and
 * getMyEventData each detect a finished event, stamp it once with SyncedClock time, and persist
 * it. The stamp reward is granted only in saveEventDrawingRecord and getMyEventData.
 */
package com.ralrilor.game.pbn.modules.events.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.ErrorResult
import app.core.EventApi
import app.core.EventBus
import app.core.EventDrawingEvent
import app.core.ResponseUtils
import app.core.RewardConfig
import app.core.SyncedClock
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper
import com.ralrilor.game.pbn.modules.events.db.EventDrawingRecord
import com.ralrilor.game.pbn.modules.events.db.EventRecord
import com.ralrilor.game.pbn.modules.events.http.EventEntity
import com.ralrilor.game.pbn.modules.events.http.ResponseEventCategory
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventsViewModel : ViewModel() {
    /**
     * Shared busy flag for getPageEvent and loadMorePageEvent, so only one list request runs at a
     * time; each coroutine clears it when it finishes.
     */
    private var isLoading = false
    /**
     * Empty until handleDataSet stores a non-empty token from a response; while it is empty,
     * loadMorePageEvent stops at once.
     */
    private var eventListPageToken = ""
    private var isLoadingMyEvent = false
    /**
     * Data-set code that loadMorePageEvent sends with its request; it is set only by handleDataSet
     * from a non-empty dataSetCode.
     */
    internal var eventListDataCode = ""
    val myEventData: MutableLiveData<List<EventRecord>> by lazy { MutableLiveData<List<EventRecord>>() }
    /**
     * The first flag is isLoadMore, the third is the data set, or null when paging could not
     * start; the second is false after handleDataSet and true on the no-token and failed-request
     * paths.
     */
    val eventListData by lazy { MutableLiveData<Triple<Boolean, Boolean, DataSet<EventEntity<String>>?>>() }
    val pageStateData by lazy { MutableLiveData<LoadingState>() }
    val eventDetailData by lazy { MutableLiveData<Triple<Boolean, Boolean, EventEntity<ColoringEntity>>>() }
    val canShowStampGuideDialog by lazy { MutableLiveData<Boolean>() }
    /**
     * Carries the list index and the updated entity so a single row can be refreshed.
     */
    val updateListData by lazy { MutableLiveData<Pair<Int, EventEntity<String>>>() }
    val checkEventDrawingData by lazy { MutableLiveData<Boolean>() }
    val pageData by lazy { MutableLiveData<Int>() }

    /**
     * Posts the stored stamp-guide flag, which defaults to true when unset, but only when the
     * reward feature is enabled; otherwise it posts false.
     */
    fun canShowStampGuideDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            if (RewardConfig.instance.featureEnabled) {
                val showStampGuide = KVDaoHelper.getKVBooleanValue(KVDaoHelper.SHOW_STAMP_GUIDE, true)
                canShowStampGuideDialog.postValue(showStampGuide)
            } else {
                canShowStampGuideDialog.postValue(false)
            }
        }
    }

    /**
     * Posts true only when the stored record for this event, drawing and user has a positive
     * receive time; a missing record is replaced by a default EventDrawingRecord.
     */
    fun checkEventDrawingState(eventId: String, drawingUid: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val eventDrawingRecord = EventDBHelper.getSingleEventDrawing(eventId, drawingUid, userId)
                    ?: EventDrawingRecord()
            checkEventDrawingData.postValue(eventDrawingRecord.eventReceiveTime > 0)
        }
    }

    /**
     * Loads the first page of 30 events; a call made while a list request is running is dropped.
     */
    fun getPageEvent(userId: String) {
        if (isLoading) {
            return
        }
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            pageStateData.postValue(LoadingState.StartLoading)
            val map = mapOf("size" to 30)
            val jsonStr: String =
                JsonUtils.moshi.adapter<Map<String, Int>>(Types.newParameterizedType(Map::class.java, String::class.java, java.lang.Integer::class.java))
                    .toJson(map)
            val body = jsonStr.toJsonRequestBody()
            val response: ResponseEventCategory? = ResponseUtils.getDataOrNull(ApiRequest.callService(EventApi::class.java) {
                getEventCategories(body)
            })
            if (response != null) {
                pageStateData.postValue(LoadingState.LoadingSuc)
                // Only the first data set of the category is shown; its pageInfo.total goes to
                // pageData before the entries are merged with local progress.
                if (response.eventCategory.dataSets.isNotEmpty()) {
                    val dataSet = response.eventCategory.dataSets[0] as DataSet<EventEntity<String>>
                    pageData.postValue(dataSet.pageInfo.total)
                    handleDataSet(false, dataSet, userId)
                } else {
                    pageStateData.postValue(LoadingState.DataEmpty)
                }
            } else {
                pageStateData.postValue(LoadingState.LoadingFail)
            }
            // isLoading is cleared on the success, empty and fail paths alike.
            isLoading = false
        }
    }

    /**
     * Loads the next page with the token and data-set code saved by handleDataSet.
     */
    fun loadMorePageEvent(userId: String) {
        if (eventListDataCode.isEmpty() || eventListPageToken.isEmpty()) {
            // Uses .value instead of postValue, so this early exit must be called on the main
            // thread.
            eventListData.value = Triple(true, true, null)
            return
        }
        if (isLoading) {
            return
        }
        // A token equal to HomeViewModel.END stops paging without posting anything.
        if (eventListPageToken == HomeViewModel.END) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            isLoading = true
            val map = mapOf("pageToken" to eventListPageToken, "size" to 30)
            val jsonStr: String =
                JsonUtils.moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java))
                    .toJson(map)
            val body = jsonStr.toJsonRequestBody()
            val response: DataSet<EventEntity<String>>? = ResponseUtils.getDataOrNull(ApiRequest.callService(EventApi::class.java) {
                getDataSetEvents(eventListDataCode, body)
            })
            if (response != null) {
                handleDataSet(true, response, userId)
            } else {
                // A failed request posts an empty DataSet with the second flag set to true, and
                // leaves the token unchanged so the same page can be requested again.
                eventListData.postValue(Triple(true, true, DataSet()))
            }
            isLoading = false
        }
    }

    /**
     * Records a finished drawing and, when that drawing completes its event, stamps the event and
     * grants its reward.
     */
    fun saveEventDrawingRecord(coloringEntity: ColoringEntity, userId: String) {
        // Without an event uid the drawing does not belong to an event, so nothing is stored or
        // posted.
        if (TextUtils.isEmpty(coloringEntity.eventInfo.uid)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val eventId = coloringEntity.eventInfo.uid
            val coloringId = coloringEntity.coloringId
            // The drawing is saved before the count at the next step, so it is included when
            // completion is checked.
            EventDBHelper.saveEventDrawingRecord(eventId, coloringId, userId)
            val eventRecord = EventDBHelper.getSingleEvent(eventId, userId)
            // An event that already has a timestamp was rewarded before, so the reward is given at
            // most once for each stored event; when no EventRecord exists, no reward is given
            // here.
            if (eventRecord != null && eventRecord.eventRecordTimestamp <= 0) {
                val allDrawingRecord = EventDBHelper.getEventDrawingByEventId(eventId, userId)
                // For example, with drawingNum 3 and three saved drawings, the event is complete,
                // so the drawing just saved gets the receive time and the record gets the same
                // timestamp.
                if (allDrawingRecord.size >= eventRecord.drawingNum) {
                    val timestamp = SyncedClock.instance.now()
                    EventDBHelper.updateEventDrawingReceiveTime(eventId, coloringId, timestamp, userId)
                    eventRecord.eventRecordTimestamp = timestamp
                    EventDBHelper.saveRecord(eventRecord)
                    GemRewardManager.rewardStamp(eventRecord.price, eventRecord.eventId, userId)
                }
            }
            // Posted on every path past the uid check, whether or not the event was completed.
            EventBus.instance.post(EventDrawingEvent(eventId, coloringId))
        }
    }

    /**
     * Recomputes the completed count of one list entry after an EventDrawingEvent and posts its
     * index.
     */
    fun updateEventListData(dataList: List<EventEntity<String>>, eventDrawing: EventDrawingEvent, userId: String) {
        if (dataList.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Events not in the current list are ignored.
            val index = dataList.indexOfFirst { it.uid == eventDrawing.eventId }
            if (index != -1) {
                val data = dataList[index]
                val totalDrawings = data.drawingNum
                val completedDrawings = EventDBHelper.getEventDrawingByEventId(eventDrawing.eventId, userId)
                // The entity is changed in place, so the caller's list already holds the new
                // count.
                data.run {
                    this.drawingCompleteNum = completedDrawings.size
                    // The count is capped at drawingNum; for example, 5 records for a 4-drawing
                    // event give 4.
                    if (this.drawingCompleteNum > totalDrawings) {
                        this.drawingCompleteNum = totalDrawings
                    }
                }
                updateListData.postValue(Pair(index, data))
            }
        }
    }

    /**
     * Fills in drawingCompleteNum for each entity from local drawing records, then posts the list
     * and stores paging state for the next load.
     */
    private fun handleDataSet(isLoadMore: Boolean, dataSet: DataSet<EventEntity<String>>, userId: String) {
        if (dataSet.list.isNotEmpty()) {
            // map is used only for its side effect; each entity is updated in place and the
            // dataSet itself is posted.
            dataSet.list.map { data ->
                val completedDrawings = EventDBHelper.getEventDrawingByEventId(data.uid, userId)
                // A received reward means the event is finished, so the count is drawingNum.
                // Otherwise it is the record count capped at drawingNum; for example, 2 records of
                // 4 give 2, and 6 records of 4 give 4.
                if (completedDrawings.any { record -> record.eventReceiveTime > 0 }) {
                    data.drawingCompleteNum = data.drawingNum
                } else {
                    data.drawingCompleteNum = completedDrawings.size.let {
                        if (it > data.drawingNum) data.drawingNum else it
                    }
                }
                data
            }
            eventListData.postValue(Triple(isLoadMore, false, dataSet))
            pageStateData.postValue(LoadingState.LoadingSuc)
        } else {
            // An empty first page shows the empty state, but an empty later page posts an empty
            // set so the list can finish loading.
            if (isLoadMore) {
                eventListData.postValue(Triple(isLoadMore, false, DataSet()))
                pageStateData.postValue(LoadingState.LoadingSuc)
            } else pageStateData.postValue(LoadingState.DataEmpty)
        }
        // Empty values keep the previous token and code, so they stay usable for the next
        // loadMorePageEvent call.
        if (dataSet.pageInfo.pageToken.isNotEmpty()) {
            eventListPageToken = dataSet.pageInfo.pageToken
        }
        if (dataSet.dataSetCode.isNotEmpty()) {
            eventListDataCode = dataSet.dataSetCode
        }
    }

    /**
     * Loads one event with its drawings, marks which drawings are finished, and finalises the
     * event locally when all of them are done.
     */
    fun getEventDetailData(eventId: String?, userId: String) {
        if (TextUtils.isEmpty(eventId)) {
            pageStateData.postValue(LoadingState.LoadingFail)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            pageStateData.postValue(LoadingState.StartLoading)
            val map = mapOf("drawingGroupUid" to eventId)
            val jsonStr: String =
                    JsonUtils.moshi.adapter<Map<String, String?>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
                            .toJson(map)
            val body = jsonStr.toJsonRequestBody()
            val it = ApiRequest.callService(EventApi::class.java) {
                getColoringGroup(body)
            }
            // Only a result of type ErrorResult has its data read; any other result posts
            // LoadingFail.
            if (it is ErrorResult<EventEntity<ColoringEntity>>) {
                val data = it.data
                var hasFinish = false
                var isNewRecord = false
                if (data.drawingList.isNotEmpty()) {
                    val completedDrawings = EventDBHelper.getEventDrawingByEventId(data.uid, userId)
                    // A positive receive time on any drawing means the event was already finished,
                    // so every drawing is flagged finished and no record is written.
                    if (completedDrawings.any { record -> record.eventReceiveTime > 0 }) {
                        data.drawingCompleteNum = data.drawingNum
                        for (coloringEntity in data.drawingList) {
                            coloringEntity.run {
                                this.isFinishEvent = true
                                this.cornerUrl = data.groupInfo.cornerUrl
                            }
                        }
                    } else {
                        // For example, with drawingNum 3 and 3 saved drawings, hasFinish becomes
                        // true; isNewRecord becomes true only if the stored record had no
                        // timestamp yet.
                        if (completedDrawings.size >= data.drawingNum) {
                            data.drawingCompleteNum = data.drawingNum
                            val eventRecord = EventDBHelper.getSingleEvent(data.uid, userId)
                            hasFinish = true
                            val timestamp = SyncedClock.instance.now()
                            (eventRecord ?: EventRecord().also {
                                it.eventId = data.uid
                            }).apply {
                                // the timestamp is only set the first time the event is finished
                                if (this.eventRecordTimestamp <= 0) {
                                    this.eventRecordTimestamp = timestamp
                                    isNewRecord = true
                                }
                            }.run {
                                // The name, URLs, drawing count and price are refreshed from the
                                // server every time, even when the timestamp was already set.
                                this.name = data.name
                                this.stampUrl = data.groupInfo.stampUrl
                                this.cornerUrl = data.groupInfo.cornerUrl
                                this.drawingNum = data.drawingNum
                                this.price = data.price
                                EventDBHelper.saveRecord(this)
                                // The receive time goes on the first completed drawing, so later
                                // calls take the already-finished branch at the receivedTime
                                // check.
                                EventDBHelper.updateEventDrawingReceiveTime(data.uid, completedDrawings[0].drawingUid, timestamp, userId)
                            }
                            for (coloringEntity in data.drawingList) {
                                coloringEntity.run {
                                    this.isFinishEvent = true
                                    this.cornerUrl = data.groupInfo.cornerUrl
                                }
                            }
                        } else {
                            // Partly done events flag each drawing by matching its coloringId
                            // against the saved drawing uids and count the matches; for example, 2
                            // of 5 drawings matched gives drawingCompleteNum 2.
                            var completeNum = 0
                            data.drawingList.map { coloringEntity ->
                                val isComplete = completedDrawings.any { it.drawingUid == coloringEntity.coloringId }
                                coloringEntity.apply {
                                    isFinishEvent = isComplete
                                    if (isFinishEvent) {
                                        completeNum++
                                    }
                                    this.cornerUrl = data.groupInfo.cornerUrl
                                }
                            }
                            data.drawingCompleteNum = completeNum
                        }
                    }
                } else {
                    // An event without drawings is logged and still posted with no completion
                    // data.
                    AnalyticsTracker.logUnavailableData("/drawingGroup/batchDetail", "event drawingList empty")
                }
                eventDetailData.postValue(Triple(hasFinish, isNewRecord, data))
            } else {
                pageStateData.postValue(LoadingState.LoadingFail)
            }
        }
    }

    /**
     * Builds the list of events the user has finished, fetching event details from the server for
     * events that have drawing records but no stored EventRecord.
     */
    fun getMyEventData(requestAll: Boolean, userId: String) {
        if (isLoadingMyEvent) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            isLoadingMyEvent = true
            val allEventRecord = EventDBHelper.getAllEventRecord(userId)
            val allDrawingRecord = EventDBHelper.getAllEventDrawingRecord(userId)
            val gameIdSet = HashSet<String>()
            val existIdSet = HashSet<String>()
            val receivedGiftEventIdSetWithLastReceivedTime = mutableMapOf<String, Long>()
            allEventRecord.map {
                existIdSet.add(it.eventId)
            }
            // Holds the latest receive time per event; for example, records with times 0, 500 and
            // 200 for one event store 500.
            allDrawingRecord.map { record ->
                gameIdSet.add(record.eventId)
                receivedGiftEventIdSetWithLastReceivedTime.let { map ->
                    if (map[record.eventId] == null || map[record.eventId]!! < record.eventReceiveTime) {
                        map[record.eventId] = record.eventReceiveTime
                    }
                }
            }
            // No drawing records means the user has no events, so an empty list is posted and the
            // flag cleared before returning.
            if (gameIdSet.isEmpty()) {
                myEventData.postValue(emptyList())
                isLoadingMyEvent = false
                return@launch
            }
            // Events with drawings but no EventRecord; for example, drawings for {A, B, C} with
            // records for {A} give [B, C].
            val gameIdList = gameIdSet.minus(existIdSet).toList()
            val isAllExisted = gameIdList.isEmpty()
            // The server is asked for every event with drawings when requestAll is true, only for
            // the missing ones otherwise, and not at all when all exist and requestAll is false.
            if (requestAll || !isAllExisted) {
                val map = mutableMapOf<String, Any>()
                map["drawingGroupUidList"] = if (requestAll) gameIdSet.toList() else gameIdList
                val jsonStr: String =
                        JsonUtils.moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, java.lang.Object::class.java))
                                .toJson(map)
                val body = jsonStr.toJsonRequestBody()
                val result = ResponseUtils.getDataOrNull(ApiRequest.callService(EventApi::class.java) {
                    getColoringGroupBatch(body)
                })
                if (result != null && result.isNotEmpty()) {
                    val newRecordList = arrayListOf<EventRecord>()
                    result.forEach { (eventId, event) ->
                        val newRecord = EventRecord()
                        newRecord.apply {
                            this.userId = userId
                            this.eventId = event.uid
                            this.name = event.name
                            this.stampUrl = event.groupInfo.stampUrl
                            this.cornerUrl = event.groupInfo.cornerUrl
                            this.drawingNum = event.drawingNum
                            this.price = event.price
                            // The map key, not event.uid, is used to look up drawing times and
                            // records.
                            var receivedGiftTimestamp = receivedGiftEventIdSetWithLastReceivedTime[eventId] ?: 0L
                            if (receivedGiftTimestamp > 0) {
                                this.eventRecordTimestamp = receivedGiftTimestamp
                            } else {
                                // no receive time recorded for this event yet
                                val finishList = allDrawingRecord.filter { it.eventId == eventId }
                                if (finishList.isNotEmpty()) {
                                    // All drawings are done but no receive time is stored, so the
                                    // event is stamped now and rewarded here.
                                    if (finishList.size >= event.drawingNum) {
                                        // all drawings are finished but the reward was not marked yet
                                        receivedGiftTimestamp = SyncedClock.instance.now()
                                        val drawingRecord = finishList[0]
                                        EventDBHelper.updateEventDrawingReceiveTime(drawingRecord.eventId, drawingRecord.drawingUid, receivedGiftTimestamp, userId)
                                        this.eventRecordTimestamp = receivedGiftTimestamp
                                        GemRewardManager.rewardStamp(event.price, event.uid, userId)
                                    }
                                }
                            }
                        }

                        // Reusing the stored id makes the save update the existing row instead of
                        // adding a second one.
                        allEventRecord.firstOrNull { it.eventId == eventId }?.let { record ->
                            newRecord.id = record.id //exist item case we need set id
                        }
                        // The record is compared to the stored one with ==, and records found
                        // equal are skipped.
                        if (newRecord == allEventRecord.firstOrNull { it.eventId == eventId }) {
                            // data is not changed
                        } else {
                            newRecordList.add(newRecord)
                        }
                    }
                    EventDBHelper.saveEventRecordList(newRecordList) // save only new or changed records
                    // Records are read back from the database after saving, then only timestamped
                    // ones are kept, newest first.
                    EventDBHelper.getAllEventRecord(userId).let { list ->
                        myEventData.postValue(list.filter { it.eventRecordTimestamp > 0 }
                            .sortedByDescending { it.eventRecordTimestamp })
                    }
                } else {
                    // When the request fails or returns nothing, stored records with a timestamp
                    // are posted in database order.
                    myEventData.postValue(allEventRecord.filter { it.eventRecordTimestamp > 0 })
                }
            } else {
                myEventData.postValue(allEventRecord.filter { it.eventRecordTimestamp > 0 }
                    .sortedByDescending { it.eventRecordTimestamp })
            }
            // Reached on every path except the early return above, which clears the flag itself.
            isLoadingMyEvent = false
        }
    }
}
