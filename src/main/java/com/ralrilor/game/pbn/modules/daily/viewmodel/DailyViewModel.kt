/*
 * Loads the daily coloring feed from the server, merges the user's local color records into it,
 * and turns it into a list of month headers and items for the UI. It also works out the check-in
 * bonus state. getDailyColoring must run first: it clears moreDailyData and posts dailyData, whose
 * last month header filterMoreColoring continues from when getMoreDailyColoring loads later pages
 * with the lastDate token. isLoading and moreLoadingState together gate paging. The
 * TODAY_DRAWING_ID key is written by saveRecommendData and getTodayDailyColoring and read by
 * hasReward and isDailyColoringId.
 */
package com.ralrilor.game.pbn.modules.daily.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.ClockInNotifier
import app.core.DailyService
import app.core.AppDispatchers as Dispatchers
import app.core.RewardConfig
import app.core.StringResources
import app.core.SyncedClock
import app.core.DailyMonthHeader
import app.core.TimeZoneHelper
import app.core.dataOrNull
import app.core.daysBetween
import app.core.formatWithPattern
import app.core.getMonthOfYear
import app.core.isSameDay
import app.core.isSameMonth
import app.core.isToday
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.db.hasReceiveTodayAward
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecord
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper
import com.ralrilor.game.pbn.modules.daily.http.DailyBonusData
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.ralrilor.game.pbn.modules.daily.http.DailyExtraObj
import com.ralrilor.game.pbn.modules.daily.http.ResponseDaily
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.R
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.internal.toLongOrDefault
import timber.log.Timber
import java.util.TimeZone

class DailyViewModel : ViewModel() {

    /**
     * Holds the string states posted to moreLoadingState; the public getters only expose the
     * private constants.
     */
    companion object StateKeys {

        val error: String
            get() = ERROR
        val noneData: String
            get() = NONE_DATA
        val end: String
            get() = END
        val loading: String
            get() = LOADING

        private const val LOADING = "loading"
        private const val ERROR = "error"
        private const val NONE_DATA = "none_data"
        private const val END = "end"
    }

    /**
     * Page token for the next getMoreDailyColoring request. 0 makes initRequestBody send an empty
     * token, which asks for the first page.
     */
    private var lastDate: Long = 0

    /**
     * first is the mandatoryRequest flag passed through unchanged. second mixes DailyMonthHeader month
     * headers with DailyData items in display order.
     */
    val dailyData: MutableLiveData<Pair<Boolean, List<Any>>> by lazy { MutableLiveData() }
    /**
     * Receives the first available item of a load, or an empty DailyData() when a first-page load
     * has no available items.
     */
    val todayData: MutableLiveData<DailyData> by lazy { MutableLiveData() }

    /**
     * Headers and items from later pages only. getDailyColoring resets it to null, which sends
     * filterMoreColoring back to the headers in dailyData.
     */
    val moreDailyData: MutableLiveData<List<Any>> by lazy { MutableLiveData() }

    /**
     * Holds one of loading, end or error; end makes getMoreDailyColoring return at once.
     */
    val moreLoadingState: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val loadingState: MutableLiveData<LoadingState> by lazy { MutableLiveData<LoadingState>() }
    /**
     * Set before the coroutines start and cleared on both success and failure. It blocks
     * overlapping page loads.
     */
    @Volatile
    var isLoading = false

    val dailyBonusEnter: MutableLiveData<Pair<Boolean, Boolean>> by lazy { MutableLiveData() }

    // 是否需要小红点
    val dailyBonusRedPoint by lazy { MutableLiveData<Boolean>() }

    /**
     * Mirrors configs.isMix from the latest first-page response.
     */
    val dailyDataIsMix by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Builds the list for a later page and posts it to moreDailyData. Headers continue from the
     * last header already shown, so a month split across pages gets no second header.
     */
    private fun filterMoreColoring(data: List<DailyData>) {
        val dailyData = data.filter {
            it.coloringEntity.isAvailable().first
        }.toMutableList()
        if (dailyData.isEmpty()) {
            return
        }
        val list = mutableListOf<Any>()
        val firstItem = dailyData[0]
        val monthlyMap = mutableMapOf<String, DailyMonthHeader>()
        var currentMonth = firstItem.timeMillis.getMonthOfYear()

        // Takes the last header from earlier pages, or from the first page when no later page has
        // loaded yet. If neither list holds a header, the page is dropped without posting.
        val monthStateItem =
            if (moreDailyData.value == null) {
                this.dailyData.value!!.second.filterIsInstance<DailyMonthHeader>().lastOrNull() ?: return
            } else {
                moreDailyData.value!!.filterIsInstance<DailyMonthHeader>().lastOrNull() ?: return
            }

        // If the page starts a new month, a fresh header goes first; its counts are filled in by
        // the final pass. Otherwise the existing header is put in the map, so its displayed totals
        // keep growing. Example: last header March with total 10, page holds 5 March then 3
        // February items: March becomes 15, then a February header with total 3 is added before
        // the February items.
        if (currentMonth != monthStateItem.timeMillis.getMonthOfYear()) {
            list.add(DailyMonthHeader().apply {
                timeMillis = firstItem.timeMillis
            })
        } else {
            monthlyMap[monthStateItem.timeMillis.formatWithPattern("yyyyMM")] = monthStateItem
        }
        dailyData.forEach { daily ->
            val key = daily.timeMillis.formatWithPattern("yyyyMM")
            if (!monthlyMap.containsKey(key)) {
                monthlyMap[key] = DailyMonthHeader().apply {
                    timeMillis = daily.timeMillis
                }
            }
            val monthInfo = monthlyMap[key]!!
            // totalCount counts every available item in the month. completedCount counts only those
            // whose record is complete.
            monthInfo.totalCount += 1

            if (daily.coloringEntity.isRecordComplete()) {
                monthInfo.completedCount += 1
            }
            // A header is inserted only when the month changes from the previous item, so each run
            // of one month gets one header.
            if (currentMonth != daily.timeMillis.getMonthOfYear()) {
                list.add(monthlyMap[key]!!)
                currentMonth = daily.timeMillis.getMonthOfYear()
            }

            list.add(daily)
        }
        // Headers created at the start of the page are not the map entries, so their counts are
        // copied from the map by year and month here.
        list.forEach {
            if (it is DailyMonthHeader) {
                val monthInfo = monthlyMap[it.timeMillis.formatWithPattern("yyyyMM")]
                it.totalCount = monthInfo?.totalCount ?: 0
                it.completedCount = monthInfo?.completedCount ?: 0
            }
        }
        moreDailyData.postValue(list)
    }

    /**
     * Treats the first available item as today's drawing: it is saved and posted to todayData, and
     * only the remaining items go into the grouped list. mandatoryRequest is passed through
     * unchanged as the Pair's first value.
     */
    private fun filterColoring(mandatoryRequest: Boolean, data: List<DailyData>) {
        val dailyData = data.filter {
            it.coloringEntity.isAvailable().first
        }.toMutableList()
        if (dailyData.isEmpty()) {
            todayData.postValue(DailyData())
            return
        }
        val firstItem = dailyData[0]
        val client = SyncedClock.instance.now()
        // A first item dated on another day than the synced clock is only logged to analytics; it
        // is still used as today's drawing.
        if (!firstItem.timeMillis.isSameDay(client)) {
            AnalyticsTracker.logUnavailableData(
                    "/page/dailyDrawing",
                    "daily date is not today,server time is ${firstItem.timeMillis},client time is ${client}"
                            + ",timezone is ${TimeZoneHelper.currentTimeZoneId()} coloring id is ${firstItem.coloringEntity.coloringId}")
        }
        dailyData.getOrNull(0)?.let {
            saveRecommendData(it)
            todayData.postValue(it)
        }
        // With only today's item there is nothing to group, so an empty list is posted.
        if (dailyData.size == 1) {
            this.dailyData.postValue(Pair(mandatoryRequest, mutableListOf()))
            return
        }
        val secondItem = dailyData[1]
        val list = mutableListOf<Any>()
        val monthlyMap = mutableMapOf<String, DailyMonthHeader>()
        var currentMonth = -1
        // When today's item shares a month with the next item, that month's header is created here
        // and counts today's item, even though the item itself is left out of the list. Setting
        // currentMonth stops the loop from adding a second header. In any other case currentMonth
        // stays -1, so the first looped item always opens a header.
        if (firstItem.timeMillis.isSameMonth(secondItem.timeMillis)) {
            DailyMonthHeader().apply {
                currentMonth = firstItem.timeMillis.getMonthOfYear()
                timeMillis = firstItem.timeMillis
                val key = firstItem.timeMillis.formatWithPattern("yyyyMM")
                this.totalCount += 1
                if (firstItem.coloringEntity.isRecordComplete()) {
                    completedCount += 1
                }
                monthlyMap.put(key, this)
                list.add(this)
            }
        }
        // Removes today's item before grouping. Example: Mar 15 (today), Mar 14, Feb 28 gives
        // [March header total 2, Mar 14, February header total 1, Feb 28].
        dailyData.removeAt(0)
        dailyData.forEach { daily ->
            val key = daily.timeMillis.formatWithPattern("yyyyMM")
            if (!monthlyMap.containsKey(key)) {
                monthlyMap[key] = DailyMonthHeader().apply {
                    timeMillis = daily.timeMillis
                }
            }
            val monthInfo = monthlyMap[key]!!
            monthInfo.totalCount += 1

            if (daily.coloringEntity.isRecordComplete()) {
                monthInfo.completedCount += 1
            }
            if (currentMonth != daily.timeMillis.getMonthOfYear()) {
                list.add(monthlyMap[key]!!)
                currentMonth = daily.timeMillis.getMonthOfYear()
            }

            list.add(daily)
        }
        // Here the headers in the list are the map entries themselves, so each one is given back
        // its own counts.
        list.forEach {
            if (it is DailyMonthHeader) {
                val monthInfo = monthlyMap[it.timeMillis.formatWithPattern("yyyyMM")]
                it.totalCount = monthInfo?.totalCount ?: 0
                it.completedCount = monthInfo?.completedCount ?: 0
            }
        }
        this.dailyData.postValue(Pair(mandatoryRequest, list))
    }

    /**
     * insertTodayRecord is forwarded to filterColoring as the mandatoryRequest flag.
     */
    fun getDailyColoring(insertTodayRecord: Boolean = false) {
        // This method does not check isLoading itself; it only sets it, which makes
        // getMoreDailyColoring back off while the first page loads.
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(LoadingState.StartLoading)
            // Clearing the later-page list and setting moreLoadingState back to loading restarts
            // paging, including after an earlier end state.
            moreDailyData.postValue(null)
            moreLoadingState.postValue(loading)
            val requestBody = initRequestBody(0)
            ApiRequest.callService(DailyService::class.java) {
                queryDaily(requestBody)
            }
                    .dataOrNull<ResponseDaily?>()?.let { it ->
                        dailyDataIsMix.postValue(it.configs.isMix)
                        // Translations are stored and local records merged before filterColoring,
                        // so the completion counts it builds use the merged records.
                        parseLabel(it)
                        recordMerge2DailyList(it.list)
                        filterColoring(insertTodayRecord, it.list)

                        // pageToken is kept only when the page has items. A token of 0 or an
                        // unparseable token marks the last page.
                        val firstPageToken = it.pageToken.toLongOrDefault(0)
                        // lastDate moves only when the page has items; a token of 0 also posts
                        // end, stopping further page loads.
                        if (it.list.isNotEmpty()) {
                            lastDate = firstPageToken
                        }
                        if (0L == firstPageToken) {
                            moreLoadingState.postValue(end)
                        }
                        try {
                            // Failures while updating unlock records are reported to Crashlytics
                            // and do not fail the load.
                            UnLockHelper.updateCoinUnlockRecord(it.unlockByStoneList, true, UserManager.validUserId)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        loadingState.postValue(LoadingState.LoadingSuc)
                    }
                    ?: loadingState.postValue(LoadingState.LoadingFail)
            // Reached after both the success and the failure branch, so paging is unblocked either
            // way.
            isLoading = false
        }
    }

    /**
     * Does nothing once paging has ended or while another load is running.
     */
    fun getMoreDailyColoring() {
        if (moreLoadingState.value == end) {
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            val requestBody = initRequestBody(lastDate)
            ApiRequest.callService(DailyService::class.java) {
                queryDaily(requestBody)
            }
                    .dataOrNull<ResponseDaily?>()?.let {

                        parseLabel(it)
                        recordMerge2DailyList(it.list)

                        if (it.list.isNotEmpty()) {
                            filterMoreColoring(it.list)
                        }

                        // Example: pageToken "1700" stores 1700 as lastDate for the next request;
                        // an empty or non-numeric token becomes 0 and posts end.
                        val newPage = it.pageToken.toLongOrDefault(0)
                        if (0L == newPage) {
                            moreLoadingState.postValue(end)
                        } else {
                            lastDate = newPage
                            moreLoadingState.postValue(loading)
                        }
                        try {
                            UnLockHelper.updateCoinUnlockRecord(it.unlockByStoneList, true, UserManager.validUserId)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    ?: moreLoadingState.postValue(error)
            isLoading = false
        }
    }

    /**
     * True only when the id is the stored today drawing and its award has not yet been received by
     * the current user.
     */
    fun hasReward(coloringId: String): Boolean {
        val todayDrawingId = KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID)
        if (coloringId == todayDrawingId && !hasReceiveTodayAward(todayDrawingId, UserManager.validUserId)) {
            return true
        }
        return false
    }

    val notifyStatusLiveData by lazy { MutableLiveData<Boolean>() }

    fun getNotifyStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // Defaults to true when no value has been stored.
            val status = KVDaoHelper.getKVBooleanValue(KVDaoHelper.CHECK_IN_NOTIFY, true)
            notifyStatusLiveData.postValue(status)
        }
    }

    fun setNotifyStatus(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            KVDaoHelper.putKVBooleanValue(KVDaoHelper.CHECK_IN_NOTIFY, value)
        }
    }

    /**
     * Uses setValue, so LiveData requires this to be called on the main thread.
     */
    fun hideDailyBonusRedPoint() {
        if (dailyBonusRedPoint.value == true) {
            dailyBonusRedPoint.value = false
        }
    }

    /**
     * Requests a single item with an empty page token and no translation flag. It updates only the
     * stored today id and todayData, leaving the lists and paging state untouched.
     */
    fun getTodayDailyColoring() {
        viewModelScope.launch(Dispatchers.IO) {
            val data: Map<String, Any?> = mapOf<String, Any?>(
                    "extraObj" to DailyExtraObj(false),
                    "timezone" to TimeZone.getDefault().id,
                    "pageToken" to "",
                    "size" to 1
            )
            val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)
            val mRequestBody = JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(data).toJsonRequestBody()
            ApiRequest.callService(DailyService::class.java) {
                queryDaily(mRequestBody)
            }
                    .dataOrNull<ResponseDaily?>()?.let { it ->
                        val todayData = it.list.filter {
                            it.coloringEntity.isAvailable().first
                        }.toMutableList().firstOrNull() ?: return@launch
                        KVDaoHelper.putKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, todayData.coloringEntity.coloringId)
                        val client = SyncedClock.instance.now()
                        if (!todayData.timeMillis.isSameDay(client)) {
                            AnalyticsTracker.logUnavailableData(
                                    "/page/dailyDrawing",
                                    "daily date is not today,server time is ${todayData.timeMillis},client time is ${client}"
                                            + ",timezone is ${TimeZoneHelper.currentTimeZoneId()},coloring id is ${todayData.coloringEntity.coloringId}")
                        }
                        todayData.let {
                            this@DailyViewModel.todayData.postValue(it)
                        }


                    }
                    ?: AnalyticsTracker.logToast(mapOf("toast_name" to "network_error"))

        }
    }

    /**
     * Returns false for empty input before comparing with the stored today drawing id.
     */
    fun isDailyColoringId(coloringId: String): Boolean {
        if (TextUtils.isEmpty(coloringId)) {
            return false
        }
        return TextUtils.equals(coloringId, KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, ""))
    }

    /**
     * Builds the JSON body shared by both page loads. A date of 0 becomes an empty page token,
     * otherwise its decimal string; page size is fixed at 30. The extraObj flag reports whether
     * translations for the current app language are already stored.
     */
    private fun initRequestBody(date: Long): RequestBody {
        val loadNextPageToken = if (date == 0L) "" else date.toString()
        val labels = StringResources.getString(R.string.app_lan)
        val hasTranslations = LabelTranslateDBHelper.hasLanLabel(labels)
        val data: Map<String, Any?> = mapOf<String, Any?>(
                "extraObj" to DailyExtraObj(hasTranslations),
                "timezone" to TimeZone.getDefault().id,
                "pageToken" to loadNextPageToken,
                "size" to 30
        )
        // Builds a Map<String, Any?> adapter type so the mixed-value map can be serialized by
        // Moshi.
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)
        val json = JsonUtils.moshi.adapter<Map<String, Any?>>(type).toJson(data)
        return json.toJsonRequestBody()
    }

    /**
     * Stores each returned label translation under the current app language string.
     */
    private fun parseLabel(it: ResponseDaily) {
        if (it.labelTranslate.isNotEmpty()) {
            it.labelTranslate.forEach { entry ->
                val labels = StringResources.getString(R.string.app_lan)
                LabelTranslateDBHelper.updateRecord(labels, entry.key, entry.value)
            }
        }
    }


    /**
     * Loads every color record of the current user once and attaches the first one whose
     * coloringId matches each item. Items with no match keep their existing colorRecord.
     */
    private fun recordMerge2DailyList(list: List<DailyData>) {
        val userRecordList = ColorRecordDBHelper.getAllColorRecords(UserManager.validUserId)
        list.forEach {
            userRecordList.find { colorRecord ->
                colorRecord.coloringId == it.coloringEntity.coloringId
            }?.let { colorRecord ->
                it.coloringEntity.colorRecord = colorRecord
            }
        }
    }

    /**
     * Computes which check-in day is due and passes it to ClockInNotifier on the main thread. When
     * notifyPANotification is set, it also posts whether the red point should show.
     */
    fun getDailyBonusData(notifyPANotification: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {

            val uid = UserManager.validUserId

            val clockInRewardInfo = RewardConfig.instance.clockInReward
            val record = ClockInRecordDBHelper.getLatestDaysClockIn(uid)
            val bonusData = DailyBonusData()

            // With no stored check-in, the streak starts over at day 1 with 0 days done.
            if (record == null) {
                bonusData.daysClockIn = 0
                bonusData.dayForClockIn = 1
            } else {
                val bonusShouldReceive = getDayForClockIn(record)
                // A result of 0 means the streak is broken, and above 7 the cycle is finished;
                // both restart at day 1. Example: 7 days done yesterday gives 8, which resets to
                // day 1.
                if (bonusShouldReceive == 0 || bonusShouldReceive > 7) {
                    bonusData.daysClockIn = 0
                    bonusData.dayForClockIn = 1
                } else {
                    bonusData.daysClockIn = record.daysClockIn
                    bonusData.dayForClockIn = bonusShouldReceive
                }
            }
            Timber.tag("clock_in").d(
                "发送通知,已连签的天数 ${bonusData.daysClockIn} 最新可以签到的是 ${bonusData.dayForClockIn}天"
            )
            bonusData.day7_magicProp = clockInRewardInfo.day7_magicProp
            bonusData.day7_bulbProp = clockInRewardInfo.day7_bulbProp
            bonusData.stoneRewardList = clockInRewardInfo.stoneRewardList

            if (notifyPANotification) {
                // The red point shows only when the due day is past the days done and no bonus was
                // taken today. Example: 3 done yesterday gives due day 4, 4 > 3, so true; checked
                // in today gives due day 3, not greater, so false.
                dailyBonusRedPoint.postValue(bonusData.daysClockIn < bonusData.dayForClockIn &&
                        !KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_DAILY_BONUS_TIME, 0L).isToday())
            }

            withContext(Dispatchers.Main) {
                ClockInNotifier.notifyClockIn(bonusData)
            }
        }
    }

    // 获取您最新可以签到的天日历中的天数
    private fun getDayForClockIn(latestDaysClockIn: ClockInRecord): Int {
        // Measures the gap since the last check-in both in the time zone stored with it and in the
        // current one, and chooses the result from the pair.
        val clockInTimeZone = latestDaysClockIn.clockInTimezone
        val clockInTimestamp = latestDaysClockIn.clockInTimestamp
        val curTimeZone = TimeZoneHelper.currentTimeZoneId()
        val curTimestamp = SyncedClock.instance.now()

        val dayInterval = curTimestamp.daysBetween(clockInTimestamp, clockInTimeZone)
        val dayInterval2 = curTimestamp.daysBetween(clockInTimestamp, curTimeZone)

        Timber.tag("clock_in").i("dayInterval is $dayInterval dayInterval2 is $dayInterval2")
        // 如果最近一次签过到 是 今天，返回一样的daysClockIn
        if (dayInterval <= 0 && dayInterval2 <= 0) {
            Timber.tag("clock_in").w(
                "距离上次签到在同一天," +
                        "clockInTimestamp is $clockInTimestamp " +
                        "clockInTimeZone is $clockInTimeZone " +
                        "curTimeZone is $curTimeZone " +
                        "curTimestamp is $curTimestamp"
            )
            return latestDaysClockIn.daysClockIn
        }
        // 如果最近一次签到 超过 一天了，返回从第一天开始签到
        if (dayInterval2 > 1) {
            Timber.tag("clock_in").w(
                "距离上次签到超过一天," +
                        "clockInTimestamp is $clockInTimestamp " +
                        "clockInTimeZone is $clockInTimeZone " +
                        "curTimeZone is $curTimeZone " +
                        "curTimestamp is $curTimestamp"
            )
            return 0
        }
        // 如果最近一次签到 不是 今天，返回daysClockIn + 1
        if (dayInterval2 == 1L && dayInterval != 0L) {
            Timber.tag("clock_in").w(
                "距离上次签到不在同一天，可以签到," +
                        "clockInTimestamp is $clockInTimestamp " +
                        "clockInTimeZone is $clockInTimeZone " +
                        "curTimeZone is $curTimeZone " +
                        "curTimestamp is $curTimestamp"
            )

            return latestDaysClockIn.daysClockIn + 1
        }
        // Any other mix, such as 1 day in the current zone but 0 in the stored zone, returns 0 and
        // restarts the streak.
        Timber.tag("clock_in").w(
            "其他情况," +
                    "clockInTimestamp is $clockInTimestamp " +
                    "clockInTimeZone is $clockInTimeZone " +
                    "curTimeZone is $curTimeZone " +
                    "curTimestamp is $curTimestamp"
        )
        return 0
    }

    /**
     * Always stores the id as today's drawing. The saved daily entry is replaced, with
     * showedDialog set back to false, only when its date is not today, so repeated loads on the
     * same day leave it as is.
     */
    private fun saveRecommendData(tempTodayData: DailyData) {
        KVDaoHelper.putKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, tempTodayData.coloringEntity.coloringId)
        val dailyData = DailyDaoHelper.getDailyData()
        if (!dailyData.date.isToday()) {
            dailyData.date = tempTodayData.timeMillis
            dailyData.showedDialog = false
            dailyData.drawingVo.target = tempTodayData.coloringEntity
            DailyDaoHelper.updateDailyData(dailyData)
        }
    }
}
