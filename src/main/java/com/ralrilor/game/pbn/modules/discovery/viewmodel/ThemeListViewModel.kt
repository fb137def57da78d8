/*
 * Loads theme pages from the API, turns each theme into a ColoringMeta and adds it to the list
 * built up in data. The cursor in pageToken connects successive calls: when it is absent the first
 * page is loaded, and when it equals HomeViewModel.END no more loads happen. isLoading keeps
 * requests from overlapping, and loadingState reports the start, failure or success of each load.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiService
import app.core.AppDispatchers
import app.core.ColoringMeta
import app.core.ResponseUtils
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.getUserColorEntity
import com.ralrilor.game.pbn.modules.fillcolor.utils.isRecordComplete
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeListViewModel : ViewModel() {
    /**
     * Holds every theme loaded so far across all pages, not just the latest response.
     */
    val data by lazy { MutableLiveData<List<ColoringMeta>>() }

    /**
     * Null until the first response arrives, then replaced by the cursor returned with each page.
     */
    val pageToken by lazy { MutableLiveData<String>() }

    val loadingState by lazy { MutableLiveData<LoadingState>() }

    /**
     * Set before the coroutine starts, and cleared either on failure or on the main thread once
     * the next cursor has been stored.
     */
    var isLoading = false

    fun loadDataCodeList(dataCode: String, userId: String) {
        val p = pageToken.value
        // Skip when the last page was already reached or a request is still running
        if (isLoading || p == HomeViewModel.END) {
            return
        }
        isLoading = true
        viewModelScope.launch(AppDispatchers.IO) {
            // A missing token is sent as an empty pageToken. Only this first-page case posts
            // StartLoading, so later pages load without the full loading state.
            val requestToken = pageToken.value ?: ""
            if (requestToken.isEmpty()) {
                loadingState.postValue(LoadingState.StartLoading)
            }
            val requestMap = mapOf(
                "pageToken" to requestToken, "size" to 30
            )
            // A Map<String, Any> adapter lets the string and integer values share one JSON object,
            // e.g. {"pageToken":"","size":30}.
            val type = Types.newParameterizedType(
                Map::class.java, String::class.java, Any::class.java
            )
            val adapter = JsonUtils.moshi.adapter<Any>(type)
            val requestJson = adapter.toJson(requestMap)
            val requestBody = requestJson.toJsonRequestBody()
            isLoading = true
            val response = ApiRequest.callService(ApiService::class.java) {
                fetchThemeDataSet(dataCode, requestBody)
            }
            val responseData = ResponseUtils.extractData(response)
            if (responseData == null) {
                loadingState.postValue(LoadingState.LoadingFail)
                isLoading = false
                return@launch
            }
            // Keeps only the user's completed records, keyed by coloringId, and uses them only for
            // the membership check below.
            val regions = getUserColorEntity(userId)
                .filter { it.isRecordComplete() }
                .associateBy { it.coloringId }
            val dataList = arrayListOf<ColoringMeta>()
            responseData.list.forEach {
                val coloring = ColoringMeta()
                coloring.title = it.themeId
                coloring.subtitle = it.name
                coloring.description = it.themeColor!!
                coloring.pageIndex = it.price
                coloring.thumbnailUrl = it.bannerUrl!!
                coloring.tags = it.drawingList
                coloring.limit = it.discount
                coloring.favorite = (it.isSubscribe == 1)
                coloring.createdTime = it.lastAddDrawingTime
                // Labels keep only the drawing ids that are completed: drawingList [a, b, c] with
                // only b completed gives labels [b].
                it.drawingList.forEach { lb ->
                    if (regions.containsKey(lb)) {
                        coloring.labels.add(lb)
                    }
                }
                dataList.add(coloring)
            }
            // This posts every page loaded so far, so an activity re-created on this retained view
            // model gets the earlier pages too.
            data.postValue(data.value.orEmpty() + dataList)
            // Writing the token and clearing the flag on Main means the next call, which reads
            // pageToken.value directly, sees the new cursor.
            withContext(Dispatchers.Main) {
                pageToken.value = responseData.pageInfo.pageToken
                isLoading = false
            }
            loadingState.postValue(LoadingState.LoadingSuc)
        }
    }
}
