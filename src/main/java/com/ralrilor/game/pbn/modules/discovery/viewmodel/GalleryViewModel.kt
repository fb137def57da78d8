/*
 * Loads a coloring dataset page by page on an IO coroutine and publishes the result through
 * LiveData. loadDrawingList sends the stored pageToken with a page size of 30 and filters the
 * returned entities. It appends the survivors to coloringList, then stores the server's next token
 * for the following call. The isLoading flag and the HomeViewModel.END token both stop new
 * requests. loadingState reports StartLoading only for the first page, then LoadingFail when no
 * data comes back, or LoadingSuc otherwise.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.ApiService
import app.core.AppDispatchers as Dispatchers
import app.core.dataOrNull
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.base.LoadingState
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.getColoringEntityRecord
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import timber.log.Timber

class GalleryViewModel : ViewModel() {

    var isLoading = false
    val coloringList: MutableLiveData<List<ColoringEntity>> by lazy { MutableLiveData() }
    val hasMore: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val pageToken: MutableLiveData<String> by lazy { MutableLiveData() }
    val loadingState: MutableLiveData<LoadingState> by lazy { MutableLiveData() }

    /**
     * 加载数据集的下一页图片列表
     */
    fun loadDrawingList(dataCode: String, userId: String) {
        // No request is made once the stored token equals HomeViewModel.END, or while a
        // previous call is still running.
        if (pageToken.value != HomeViewModel.END && !isLoading) {
            isLoading = true
            viewModelScope.launch(Dispatchers.IO) {
                // No stored token means the first page: the request then sends an empty token, and
                // only this case posts StartLoading.
                val oldPageToken = pageToken.value ?: ""
                if (oldPageToken.isEmpty()) {
                    loadingState.postValue(LoadingState.StartLoading)
                }
                val params = mapOf("pageToken" to oldPageToken, "size" to 30)
                // The map mixes a String and an Int value, so the adapter is built for Map<String,
                // Any> rather than inferred from one value type.
                val mapType = Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java
                )
                val paramsJson = JsonUtils.moshi.adapter<Map<String, Any>>(mapType).toJson(params)
                val body = paramsJson.toJsonRequestBody()
                val response =
                    ApiRequest.callService(ApiService::class.java) { fetchColoringDataSet(dataCode, body) }
                val dataSet = response.dataOrNull()
                // With no data, the stored token stays unchanged and isLoading is cleared, so the
                // next call asks for the same page again.
                if (dataSet == null) {
                    loadingState.postValue(LoadingState.LoadingFail)
                    isLoading = false
                    return@launch
                }

                try {
                    val list = mutableListOf<ColoringEntity>()

                    getColoringEntityRecord(dataSet.list, userId = userId).forEach {
                        // Without mix configs, square entities are dropped and only logged. Every
                        // other entity is kept only if isAvailable() passes; otherwise its
                        // failType is reported for this dataset.
                        if (dataSet.configs.isMix() || !it.isSquare()) {
                            val (isAvailable, failType) = it.isAvailable()
                            if (isAvailable) {
                                list.add(it)
                            } else {
                                AnalyticsTracker.logUnavailableData(
                                    "/dataset/$dataCode",
                                    failType
                                )
                            }
                        } else {
                            Timber.tag("过滤方形图").d("coloring ${it.coloringId}")
                        }
                    }

                    // hasMore comes from configs.isMix(), not from whether the next token is END.
                    hasMore.postValue(dataSet.configs.isMix())
                    // Each call posts every page loaded so far, so an activity re-created on this
                    // retained view model gets the earlier pages too.
                    coloringList.postValue(coloringList.value.orEmpty() + list)
                    // Once the server returns HomeViewModel.END here, the guard at the top refuses
                    // all further loads.
                    pageToken.postValue(dataSet.pageInfo.pageToken)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    hasMore.postValue(true)
                }
                loadingState.postValue(LoadingState.LoadingSuc)
                // The flag is cleared in a separate launch on viewModelScope's default dispatcher,
                // queued after the values posted above.
                viewModelScope.launch { isLoading = false }
            }
        }
    }

}
