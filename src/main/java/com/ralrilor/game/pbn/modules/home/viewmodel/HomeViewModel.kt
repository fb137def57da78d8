/*
 * Loads and holds the home screen's content. One request fetches the home configuration. Its
 * category data sets are filtered and stored per column index in allData, banners are checked and
 * posted to bannerLiveData, and label translations and stone-unlock records are written to local
 * storage. Further pages of a column come from loadMoreData or requestAdjacentData, which both go
 * through requestData; it filters each page the same way, drops IDs already held, appends the rest
 * to allData and publishes the page through moreDataFlow. Per-index flags in isLoading and
 * requestState keep a column from being fetched twice at once. Coloring progress saved through
 * saveUpdateColor is copied back into the held entities by updateColorRecord.
 */
package com.ralrilor.game.pbn.modules.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.ApiService
import app.core.AppDispatchers
import app.core.AppUtils
import app.core.AvailabilityChecker
import app.core.RewardConfig
import app.core.StringResources
import app.core.unwrap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.LabelTranslateDBHelper
import com.ralrilor.game.pbn.db.getColoringEntityRecord
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.fillcolor.utils.UnLockHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordStale
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.BannerLabelEntity
import com.ralrilor.game.pbn.modules.home.dao.ChallengeBean
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.CommonActivityBean
import com.ralrilor.game.pbn.modules.home.dao.HomeExtraObj
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.ralrilor.game.pbn.modules.home.http.HomeDataType
import com.ralrilor.game.pbn.modules.home.http.ResponseHome
import com.ralrilor.game.pbn.modules.user.UserManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import timber.log.Timber

class HomeViewModel : ViewModel() {
    /**
     * Page size sent as "size" in every column request from loadMoreData and requestAdjacentData.
     */
    private val size = 30
    /**
     * Column data keyed by position in the filtered category list, not by the server's order.
     * Structural writes are made under synchronized(allData) because page requests run on IO
     * threads.
     */
    val allData: MutableMap<Int, DataSet<ColoringEntity>> by lazy { mutableMapOf() }
    /**
     * Pending colour progress per coloringId. It is filled by saveUpdateColor from any thread and
     * drained by updateColorRecord.
     */
    val updateEntityMap: ConcurrentHashMap<String, ColoringEntity> by lazy { ConcurrentHashMap() }
    /**
     * True while a column's request is running. handleTagListData sets each stored index to false,
     * so a missing entry and false are different states for requestAdjacentData.
     */
    val requestState: MutableMap<Int, Boolean> by lazy { mutableMapOf() }
    /**
     * Carries isReLoad together with the banner items that passed the checks in handleBannerData.
     */
    val bannerLiveData: MutableLiveData<Pair<Boolean, MutableList<TrackSourceHolder>>> by lazy { MutableLiveData() }
    /**
     * Moves from RequestStart to RequestSuccess or RequestError for each home configuration
     * request.
     */
    val allDataRequestState: MutableStateFlow<String> by lazy { MutableStateFlow(RequestStart) }
    /**
     * Holds the latest filtered page per column index. requestData emits a copied map, so
     * collectors receive a new value instead of an in-place change.
     */
    val moreDataFlow: MutableStateFlow<MutableMap<Int, DataSet<ColoringEntity>>> by lazy { MutableStateFlow(mutableMapOf()) }
    val pageAvailableIndexLiveData: LinkedHashMap<Int, Int> by lazy { LinkedHashMap() }
    /**
     * Keeps loadMoreData from starting a second request for the same index while one is in flight.
     */
    private val isLoading: MutableMap<Int, Boolean> by lazy { mutableMapOf() }
    val firstSelectLabelCode: MutableStateFlow<String> by lazy { MutableStateFlow("") }
    /**
     * Set by reLoadHomeConfig and posted with the banner list, so observers can tell a reload from
     * the first load.
     */
    var isReLoad = false
    var challengeData = ChallengeBean()
    var commonActivity = CommonActivityBean()

    /**
     * 请求首页配置数据
     */
    fun requestHomeConfig(userId: String) {
        Timber.e("HomeFragment 请求首页数据")
        // All work runs on the IO dispatcher. State is reset first, so allData and moreDataFlow
        // are empty until the new response is handled.
        viewModelScope.launch(AppDispatchers.IO) {
            val requestBodyJson = initRequestBody(userId)
            synchronized(allData) { allData.clear() }
            // The map inside moreDataFlow is cleared in place, so no new value is emitted for this
            // reset.
            moreDataFlow.value.clear()
            // Marks the first column as loading. handleTagListData later sets each stored index,
            // including 0, back to false.
            requestState[0] = true
            allDataRequestState.emit(RequestStart)

            val responseResult = ApiRequest.callService(ApiService::class.java) {
                fetchHome(requestBodyJson)
            }
            val responseHomeData = responseResult.unwrap()
            // When unwrap yields null, the request ends here with RequestError and allData stays
            // empty.
            if (responseHomeData == null) {
                homeConfigError()
                return@launch
            }
            //上报首页区域
            AnalyticsTracker.logEvent("regionCode", mapOf("regionCode" to AppUtils.getRegion()))

            //保存当天的每日一图id
            KVDaoHelper.putKVStringValue(KVDaoHelper.TODAY_DRAWING_ID, responseHomeData.todayDrawing)

            // 更新标签
            try {
                // Each step below is wrapped on its own, so a failure in one is reported to
                // Crashlytics and the remaining steps still run.
                parseLabel(responseHomeData)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            //过滤数据
            try {
                // Column data is stored here, before the check below reads allData[0].
                handleTagListData(
                    filterInvalidData(responseHomeData),
                    responseHomeData.todayDrawing,
                    userId
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            //处理Banner数据
            try {
                handleBannerData(responseHomeData)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            try {
                // Stone unlock records from the response are handed to UnLockHelper for this user.
                UnLockHelper.updateCoinUnlockRecord(
                    responseHomeData.unlockByStoneList,
                    true,
                    userId
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Parsed as (size ?: 0) < 10. If filtering left, for example, 4 of 30 items in the
            // first column and that data set filters, the next page is requested with those 4 as
            // the running total.
            if (allData[0]?.list?.size ?: 0 < 10 && (allData[0]?.configs?.isFilter == true)) {
                val filterList = allData[0]?.list?.toMutableList() ?: mutableListOf()
                loadMoreData(0, userId, filterList)
            }
            // loadMoreData only launches its coroutine, so success is emitted without waiting for
            // the extra page. requestState[0] is set again by requestData when that page starts.
            requestState[0] = false
            allDataRequestState.emit(RequestSuccess)
        }
    }

    /***
     * 加载【更多】数据
     */
    fun loadMoreData(
        index: Int,
        userId: String,
        filterDataList: MutableList<ColoringEntity> = mutableListOf()
    ) {
        // Indexes with no stored data set are ignored. An END page token or a request already
        // running for this index also stops here.
        allData[index]?.let {
            if (it.pageInfo.pageToken == END || isLoading[index] == true) {
                return
            }
            viewModelScope.launch(AppDispatchers.IO) {
                // Continues from the page token stored by the last requestData for this index.
                val requestBodyJSON: Map<String, Any> = mapOf(
                    Pair("pageToken", it.pageInfo.pageToken),
                    Pair("extraObj", HomeExtraObj(false)),
                    Pair("size", size)
                )
                // filterDataList is passed on unchanged, so requestData can keep counting kept
                // items across pages.
                requestData(it, userId, requestBodyJSON, index, filterDataList)
            }
        }
    }

    // 预加载相邻栏目的数据
    fun requestAdjacentData(index: Int) {
        viewModelScope.launch(AppDispatchers.IO) {
            // The previous column is fetched unless a request for it is marked running, so an
            // index with no state entry still passes.
            if (requestState[index - 1] == true) {
                return@launch
            }
            val dataSet = allData[index - 1] ?: return@launch
            // Only columns not yet loaded and of type data_drawing are prefetched, starting from
            // an empty page token.
            if (dataSet.list.isNotEmpty()) {
                return@launch
            }
            if (dataSet.dataType != "data_drawing") {
                return@launch
            }
            val requestBodyJSON: Map<String, Any> = mapOf(
                Pair("pageToken", ""),
                Pair("extraObj", HomeExtraObj(false)),
                Pair("size", size)
            )
            // UserManager.validUserId is used because no user ID is passed in.
            requestData(dataSet, UserManager.validUserId, requestBodyJSON, index - 1, mutableListOf())
        }

        viewModelScope.launch(AppDispatchers.IO) {
            // Unlike the block above, the next column is fetched only when its state is explicitly
            // false, as set by handleTagListData or a finished request; a missing entry stops
            // here.
            if (requestState[index + 1] != false) {
                return@launch
            }
            val dataSet = allData[index + 1] ?: return@launch
            if (dataSet.list.isNotEmpty()) {
                return@launch
            }
            if (dataSet.dataType != "data_drawing") {
                return@launch
            }
            val requestBodyJSON: Map<String, Any> = mapOf(
                Pair("pageToken", ""),
                Pair("extraObj", HomeExtraObj(false)),
                Pair("size", size)
            )
            requestData(dataSet, UserManager.validUserId, requestBodyJSON, index + 1, mutableListOf())
        }
    }


    /**
     * Fetches one page for the column at index, filters it, appends the kept items to pageData and
     * publishes the page. It then asks for another page while the running total in filterDataList
     * is under 10.
     */
    private suspend fun requestData(
        pageData: DataSet<ColoringEntity>,
        userId: String,
        map: Map<String, Any>,
        index: Int,
        filterDataList: MutableList<ColoringEntity>
    ) {
        // The map is serialized with Moshi as a generic String-to-Any map, so HomeExtraObj goes
        // through the adapters registered on JsonUtils.moshi.
        val adapter =
            JsonUtils.moshi.adapter<Map<String, Any>>(
                Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    Any::class.java
                )
            )
        val requestBodyJSON = adapter.toJson(map)
        val requestBody = requestBodyJSON.toJsonRequestBody()
        // Both flags are set before the request and cleared once it is handled, whether or not a
        // response arrived, before a short filtered page asks for the next one.
        isLoading[index] = true
        requestState[index] = true
        // Read from local storage, where requestHomeConfig saved it, so today's drawing is also
        // dropped from later pages.
        val todayDrawingId = KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID)
        val result = ApiRequest.callService(ApiService::class.java) {
            fetchColoringDataSet(pageData.dataSetCode, requestBody)
        }
        val responseColoringDataset = result.unwrap()
        if (responseColoringDataset != null) {
            try {
                // Taken before the new items are appended, so it holds only IDs loaded by earlier
                // pages of this column.
                val oldDataColoringIDS = getOldDataColoringIDS(index)
                val filterCompleted =
                    KVDaoHelper.getKVBooleanValue(KVDaoHelper.COMPLETED_FILTER, RewardConfig.active)
                // Checks run in a fixed order and the first match drops the item: a stale record
                // in a filtering set, a square image in a non-mix set, a completed item in the
                // recommend scope, today's drawing, an ID already held, and then availability.
                val filterList = ArrayList<ColoringEntity>().apply {
                    getColoringEntityRecord(
                        responseColoringDataset.list,
                        userId = userId
                    ).forEach {
                        // Stale records are dropped only when the dataset enables filtering and
                        // the completed_filter setting is on; the setting defaults to
                        // RewardConfig.active.
                        if (responseColoringDataset.configs.isFilter && filterCompleted && it.isRecordStale()
                        ) {
                            Timber.tag("首页过滤").d("过滤已完成画稿 coloring ${it.coloringId}")
                            return@forEach
                        }
                        if (!responseColoringDataset.configs.isMix() && it.isSquare()) {
                            Timber.tag("首页过滤").d("过滤方形图 coloring ${it.coloringId}")
                            return@forEach
                        }
                        if (responseColoringDataset.scopeCode == RecommendCode && it.isRecordComplete()) {
                            Timber.tag("首页过滤").d("过滤推荐频道已完成画稿 coloring ${it.coloringId}")
                            return@forEach
                        }
                        if (it.coloringId == todayDrawingId) {
                            Timber.tag("首页过滤").d("过滤每日一图 coloring ${it.coloringId}")
                            return@forEach
                        }
                        if (oldDataColoringIDS.contains(it.coloringId)) {
                            Timber.tag("首页过滤").d("过滤重复画稿 coloring ${it.coloringId}")
                            return@forEach
                        }
                        // isAvailable returns a flag and a reason. When the item is dropped, the
                        // reason is logged with the data set path.
                        val available = it.isAvailable()
                        if (available.first) {
                            add(it)
                            // Kept items also go into the caller's running list, which is what the
                            // under-10 check below counts.
                            filterDataList.add(it)
                        } else {
                            AnalyticsTracker.logUnavailableData("/dataset/${pageData.dataSetCode}", available.second)
                        }
                    }
                }
                // The response now holds only the kept items of this page, not the whole column.
                responseColoringDataset.list = filterList.toMutableList()
                Timber.tag("TagItemFragment")
                    .d("loadMoreData ${index} 发送事件 ${responseColoringDataset.list.size} pageToken ${responseColoringDataset.pageInfo.pageToken}")
                // A copy of the current map is changed and emitted, replacing any page held
                // earlier for this index.
                moreDataFlow.value.toMutableMap().let {
                    it[index] = responseColoringDataset
                    moreDataFlow.emit(it)
                }
                try {
                    synchronized(allData) {
                        // pageData is usually the same object stored in allData, so its list grows
                        // in place. The new token is what loadMoreData sends next.
                        pageData.list = pageData.list.apply {
                            addAll(filterList)
                        }
                        pageData.pageInfo.pageToken = responseColoringDataset.pageInfo.pageToken
                        allData[index] = pageData
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Reached whether or not the call returned data.
        isLoading[index] = false
        requestState[index] = false
        // 过滤后数据不足10条时继续加载下一页
        if (filterDataList.size < 10 && (responseColoringDataset?.configs?.isFilter == true)) {
            // For example, 3 kept of 30 sends another request with the 3 carried over. A null
            // response has no configs, so a failed page stops the chain, and loadMoreData itself
            // stops at the END token.
            loadMoreData(index, userId, filterDataList)
        }
        Timber.tag("TagItemFragment").d("loadmore 成功，发射数据 ${index}  ${requestState[index].toString()}")
    }

    /**
     * 请求标签翻译并更新本地记录
     */
    fun getLabelMap() {
        // Each returned key and translation is written under the current app language string, as
        // parseLabel does for the home response.
        viewModelScope.launch(AppDispatchers.IO) {
            val requestBodyJson = mapOf("clientId" to "YOUR_CLIENT_ID")
            val response = ApiRequest.callService(ApiService::class.java) {
                val adapter: JsonAdapter<Map<String, String>> =
                    JsonUtils.moshi.adapter(
                        Types.newParameterizedType(
                            MutableMap::class.java,
                            String::class.java,
                            String::class.java
                        )
                    )
                val requestBodyJSON = adapter.toJson(requestBodyJson)
                val requestBody = requestBodyJSON.toJsonRequestBody()
                fetchLabels(requestBody)
            }
            response.unwrap()?.let { responseLabelTranslate ->
                try {
                    responseLabelTranslate.labelTranslate.forEach { (key, value) ->
                        LabelTranslateDBHelper.updateRecord(
                            StringResources.getString(R.string.app_lan),
                            key,
                            value
                        )
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /***
     * 重新加载首页配置
     */
    fun reLoadHomeConfig(userId: String) {
        viewModelScope.launch(AppDispatchers.IO) {
            // Set before the request, so handleBannerData posts it with the new banners.
            // requestHomeConfig starts its own coroutine, and this one ends right after.
            isReLoad = true
            requestHomeConfig(userId)
        }
    }

    /**
     * Returns an empty list when the index has no stored data set, so nothing counts as a
     * duplicate.
     */
    private fun getOldDataColoringIDS(index: Int): List<String> {
        val currentList = allData[index]?.list ?: mutableListOf()
        return currentList.map { it.coloringId }
    }

    private fun initRequestBody(userId: String): RequestBody {
        // The flag tells the server whether translations for the current app language are already
        // stored locally.
        val extraObj = HomeExtraObj(
            LabelTranslateDBHelper.hasLanLabel(StringResources.getString(R.string.app_lan))
        )
        val queryTypes = ""
        val requestBodyJson = mapOf(
            "clientId" to "YOUR_CLIENT_ID",
            "versionCode" to "1",
            "extraObj" to extraObj,
            "queryTypes" to queryTypes,
        )
        val adapter = JsonUtils.moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            )
        )
        val requestBodyJSON = adapter.toJson(requestBodyJson)
        return requestBodyJSON.toJsonRequestBody()
    }

    private fun parseLabel(responseHomeSet: ResponseHome) {
        // An empty map writes nothing; only keys present in the response are written.
        if (responseHomeSet.labelTranslate.isNotEmpty()) {
            responseHomeSet.labelTranslate.forEach { (key, value) ->
                LabelTranslateDBHelper.updateRecord(
                    StringResources.getString(R.string.app_lan),
                    key,
                    value
                )
            }
        }
    }

    /**
     * 剔除invalid数据
     */
    private fun filterInvalidData(result: ResponseHome): List<DataSet<ColoringEntity>> {
        val filteredList = ArrayList<DataSet<ColoringEntity>>()

        // Only drawing and welfare data sets with a non-null dataSetCode are kept, and each
        // dropped set is logged with its type and code. The order of kept sets becomes the column
        // index used everywhere else.
        result.category.dataSets.forEach { dataSet ->
            // 验证
            if (dataSet.dataType != HomeDataType.TypeDrawing.type && dataSet.dataType != HomeDataType.TypeWelfare.type) {
                AnalyticsTracker.logUnavailableData("/page/home","dataType Error,dataType is ${dataSet.dataType} ,dataSetCode is ${dataSet.dataSetCode}")
                return@forEach
            }
            if (dataSet.dataSetCode == null){
                AnalyticsTracker.logUnavailableData("/page/home","dataType Null,dataSetCode is ${dataSet.dataSetCode}")
                return@forEach
            }
            filteredList.add(dataSet)
        }

        return filteredList
    }

    private suspend fun handleTagListData(
        dataSetList: List<DataSet<ColoringEntity>>,
        todayDrawingID: String?,
        userId:String,
    ) {
        // Read once and applied to every data set in this response.
        val filterCompleted =
            KVDaoHelper.getKVBooleanValue(KVDaoHelper.COMPLETED_FILTER, RewardConfig.active)
        // index is the position in the filtered list, so a dropped invalid set shifts later
        // columns down. Each stored column starts with requestState false.
        dataSetList.forEachIndexed { index, pageData ->
            requestState[index] = false
            val filterList = ArrayList<ColoringEntity>().apply {
                // Same checks and order as requestData, except there is no duplicate check,
                // because the column starts empty.
                getColoringEntityRecord(pageData.list, userId = userId).forEach {
                    val available = it.isAvailable()
                    if (pageData.configs.isFilter && filterCompleted && it.isRecordStale()) {
                        Timber.tag("首页过滤").d("过滤已完成画稿 coloring ${it.coloringId}")
                        return@forEach
                    }
                    if (!pageData.configs.isMix() && it.isSquare()) {
                        Timber.tag("首页过滤").d("过滤方形图 coloring ${it.coloringId}")
                        return@forEach
                    }
                    if (pageData.scopeCode == RecommendCode && it.isRecordComplete()) {
                        Timber.tag("首页过滤").d("过滤推荐频道已完成画稿 coloring ${it.coloringId}")
                        return@forEach
                    }
                    if (it.coloringId == todayDrawingID) {
                        Timber.tag("首页过滤").d("过滤每日一图 coloring ${it.coloringId}")
                        return@forEach
                    }
                    if (available.first) {
                        add(it)
                    } else {
                        AnalyticsTracker.logUnavailableData("/page/home", available.second)
                    }
                }
            }
            pageData.list = filterList
            synchronized(allData) { allData[index] = pageData }
        }
    }

    /**
     * 加载Banner数据
     *
     * @param result ResponseHome 数据
     */
    private fun handleBannerData(result: ResponseHome) {
        val bannerList = mutableListOf<TrackSourceHolder>()
        // Category codes are joined into one string with the default separator, for example "a,
        // bc". The check below is a substring test on this string.
        val allTagList =
            result.category.dataSets.joinToString { it.dataSetCode }
        result.banner.dataSets.forEach { tagMaterial ->
            tagMaterial.list.forEach {
                (it as AvailabilityChecker).isAvailable().apply {
                    if (first) {
                        if (it is BannerLabelEntity) {
                            if (allTagList.contains(it.bannerConfigs.dataSetCode).not()) {
                                AnalyticsTracker.logUnavailableData("/page/home",
                                    "tagList not contains bannerConfigs.dataSetCode ${it.bannerConfigs.dataSetCode}"
                                )
                                // Leaves only this item's lambda, so the next banner item is still
                                // checked.
                                return@forEach
                            }
                        }
                        bannerList.add(it)
                    } else {
                        AnalyticsTracker.logUnavailableData("/page/home", this.second)
                    }
                }
            }
        }
        // postValue is used because this runs on an IO thread.
        bannerLiveData.postValue(Pair(isReLoad, bannerList))
    }

    // 首页配置请求失败
    private suspend fun homeConfigError() {
        allDataRequestState.emit(RequestError)
    }

    fun saveUpdateColor(coloringEntity: ColoringEntity) {
        // A second save for the same coloringId replaces the earlier entity before it is applied.
        updateEntityMap[coloringEntity.coloringId] = coloringEntity
    }

    fun setFirstSelectLabelCode(code: String) {
        viewModelScope.launch(AppDispatchers.IO) {
            // Emitting the same code again does not notify collectors, since StateFlow skips equal
            // values.
            firstSelectLabelCode.emit(code)
        }
    }

    fun updateColorRecord() {
        // Returns without launching when nothing is pending.
        if (updateEntityMap.isEmpty()) return
        viewModelScope.launch(AppDispatchers.IO) {
            // Page requests and reloads write allData on other IO threads under the same lock.
            // Only the updates taken here are removed, so one saved meanwhile stays for the next
            // call.
            val updates = HashMap(updateEntityMap)
            synchronized(allData) {
                // Every column is scanned, so an ID held in several columns gets the record in
                // each.
                allData.values.forEach {
                    it.list.forEach { coloringEntity ->
                        if (updates.containsKey(coloringEntity.coloringId)) {
                            val get = updates[coloringEntity.coloringId]
                            // Only colorRecord is copied, and only into entities already held in
                            // allData; updates for IDs not loaded are still discarded below.
                            coloringEntity.colorRecord = get?.colorRecord
                        }
                    }
                }
            }
            updates.forEach { (id, entity) -> updateEntityMap.remove(id, entity) }
        }
    }

    companion object {
        /**
         * Page token value that marks the last page; loadMoreData stops when a column holds it.
         */
        val END = "end"
        val ERROR = "error"
        val NONE_DATA = "none_data"
        val RequestStart = "start"
        val RequestSuccess = "success"
        /**
         * Same string as ERROR.
         */
        val RequestError = "error"
        /**
         * Compared with scopeCode to drop completed items from that scope.
         */
        val RecommendCode = "recommend"
    }
}
