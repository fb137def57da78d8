/*
 * Fetches pictures to suggest after one is finished, filters them, and posts the list and its mix
 * flag to the view model's LiveData. The request sends the finished coloringId as doneUid and the
 * coloringId of every color record of the user as excludeList. An item is kept when the configs
 * are mixed or it is not square, its isAvailable check passes, and it is not today's drawing.
 * postValue lets this run off the main thread.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.AnalyticsTracker
import app.core.ColoringApi
import app.core.ResponseUtils
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * 加载推荐数据
 */
internal suspend fun FillColorViewModel.loadRecommendData(
    userId: String,
    entity: ColoringEntity
) {
    //获取今日插画的id
    val todayWorkId = KVDaoHelper.getKVStringValue(KVDaoHelper.TODAY_DRAWING_ID)
    val records = ColorRecordDBHelper.getAllColorRecords(userId)
    val ids = records.map {
        it.coloringId
    }
    //获取推荐数据
    var params = mapOf("doneUid" to entity.coloringId, "excludeList" to ids)
    // Map<String, Any> lets Moshi write both the string id and the id list.
    val generateType = Types.newParameterizedType(
        Map::class.java, String::class.java, Any::class.java
    )
    val jsonBody =  JsonUtils.moshi.adapter<Any>(
        generateType
    ).toJson(params)
    val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    val data = ResponseUtils.dataOrNull(ApiRequest.callService(ColoringApi::class.java) {
        getAfterColoring(requestBody)
    })

    data?.let {
        //去掉不可用的数据
        val filterList = mutableListOf<ColoringEntity>()
        data.list.forEach { coloringEntity->
            if (data.configs.isMix() || !coloringEntity.isSquare()) {
                // pair.first says whether the item is usable, and pair.second is the reason sent
                // to analytics.
                val pair = coloringEntity.isAvailable()
                if (pair.first) {
                    if (coloringEntity.coloringId!=todayWorkId) {
                        filterList.add(coloringEntity)
                    }
                } else {
                    // Unusable items are dropped but logged under the after-coloring path.
                    AnalyticsTracker.logUnavailableData("/recommend/afterColoring", pair.second)
                }
            } else {
                // Square items are dropped when the list is not mixed.
                Timber.tag("过滤方形图").d("coloring ${coloringEntity.coloringId}")
            }
        }
        recommendListIsMix.postValue(data.configs.isMix())
        // Both branches post a list, so observers get an empty list rather than nothing when every
        // item is filtered out.
        if (filterList.isNotEmpty()) {
            recommendListLiveData.postValue(filterList)
        } else {
            recommendListLiveData.postValue(mutableListOf())
        }
    } ?: run {
        // A missing or failed response also posts an empty list.
        recommendListLiveData.postValue(mutableListOf())
    }
}
