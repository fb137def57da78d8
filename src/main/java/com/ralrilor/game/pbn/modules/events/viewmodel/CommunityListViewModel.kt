/*
 * Loads pages of banner entries for a data code from the event API, using a page token as the
 * cursor. Each call sends the current token and a page size of 30 as a JSON body. On success it
 * posts the list together with the load-more flag, stores the next token and reports success. On
 * failure it reports only the failure. The isLoading flag keeps requests from overlapping, and the
 * start state is shown only for the first page.
 */
package com.ralrilor.game.pbn.modules.events.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppDispatchers
import app.core.EventApi
import app.core.dataOrNull
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.events.http.BannerInfo
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityListViewModel : ViewModel() {
    /**
     * The Boolean is the caller's isLoadMore flag, so observers can tell whether to append the
     * list or replace what they show.
     */
    val data: MutableLiveData<Pair<Boolean, List<BannerInfo>>> by lazy { MutableLiveData<Pair<Boolean, List<BannerInfo>>>() }
    val pageToken: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val loadingState: MutableLiveData<LoadingState> by lazy { MutableLiveData<LoadingState>() }

    /**
     * Set on the caller's thread before the coroutine starts, so a second call made right away
     * returns early. It is cleared only after the response is handled.
     */
    var isLoading = false

    fun getDataCodeList(dataCode: String, isLoadMore: Boolean) {
        // Nothing left to load once the end token was reached, or a request is still running
        if (pageToken.value == HomeViewModel.END)
            return
        if (isLoading)
            return
        isLoading = true
        viewModelScope.launch(AppDispatchers.IO) {
            // No token yet (null) is treated as empty, which means the first page; only that case
            // posts StartLoading.
            val pageTk = pageToken.value ?: ""
            if (pageTk.isEmpty())
                loadingState.postValue(LoadingState.StartLoading)
            val requestMap = mapOf("pageToken" to pageTk, "size" to 30)
            // The map's values mix String and Int, so Moshi needs the Map<String, Any> type to
            // build the adapter.
            val mapType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
            val json = JsonUtils.moshi.adapter<Map<String, Any>>(mapType).toJson(requestMap)
            val body = json.toJsonRequestBody()
            isLoading = true
            val response = ApiRequest.callService(EventApi::class.java) {
                getBannerDataSet(dataCode, body)
            }
            val dataSet = response.dataOrNull<DataSet<BannerInfo>>()
            if (dataSet != null) {
                data.postValue(Pair(isLoadMore, dataSet.list))
                // Set directly on Main instead of through postValue, so the new token is already
                // in place before isLoading is cleared. A quick next call then requests the
                // following page, not the same one again.
                withContext(Dispatchers.Main) { pageToken.value = dataSet.pageInfo.pageToken }
                loadingState.postValue(LoadingState.LoadingSuc)
            } else {
                // The token stays unchanged, so a retry asks for the same page.
                loadingState.postValue(LoadingState.LoadingFail)
            }
            isLoading = false
        }
    }
}
