/*
 * Loads the user's coloring records from the local database, sends their coloring ids to the
 * hot-rank service and publishes the returned entries through recommendListLiveData.
 * getRecommendData does the work at most once per view model instance, on an IO coroutine. When
 * the response yields no data set, an empty list is posted, so observers still receive a value.
 */
package com.ralrilor.game.pbn.modules.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.common.utils.toJsonRequestBody
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.Types
import app.core.AppDispatchers
import app.core.ColoringApi
import core.ColoringIdList
import app.core.SealedSupport as JsonResponse
import app.core.dataOrNull
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 热度排行
 *
 */
class HotRankViewModel : ViewModel() {

    private val recommendListHolder by lazy { MutableLiveData<List<ColoringEntity>>() }
    val recommendListLiveData: MutableLiveData<List<ColoringEntity>>
        get() {
            return recommendListHolder
        }

    /**
     * Set on the first call and never reset, so later calls return at once even when the first
     * request brought back nothing.
     */
    private var isRequested = AtomicBoolean(false)

    fun getRecommendData(userId: String) {
        // The recommendation is requested only once per view model
        if (isRequested.get()) {
            return
        }
        isRequested.set(true)
        viewModelScope.launch(AppDispatchers.io()) {
            val allRecords = ColorRecordDBHelper.getAllColorRecords(userId)
            val ids = arrayListOf<String>()
            for (r in allRecords) {
                ids.add(r.coloringId)
            }
            // The ids are wrapped under the single key "data"; the adapter type built below,
            // Map<String, ColoringIdList>, matches this map so Moshi can serialize it. For
            // example, records with ids a and b give a "data" value whose ColoringIdList holds a
            // and b.
            val rawRequest = mapOf("data" to ColoringIdList(ids))
            val type = Types.newParameterizedType(
                Map::class.java, String::class.java, ColoringIdList::class.java
            )
            val jsonData = JsonUtils.moshi.adapter<Any>(type).toJson(rawRequest)
            val body = jsonData.toJsonRequestBody()
            val response: JsonResponse<DataSet<ColoringEntity>?> =
                ApiRequest.callService(ColoringApi::class.java, api = { getHotRankList(body) })
            // A null data set posts an empty list rather than leaving the LiveData without a
            // value.
            val set: DataSet<ColoringEntity>? = response.dataOrNull()
            if (set != null) {
                recommendListLiveData.postValue(set.list)
            } else {
                recommendListLiveData.postValue(listOf())
            }
        }
    }
}
