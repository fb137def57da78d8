/*
 * Refreshes one picture's details from the server: it posts its drawingUid, saves the returned
 * entity to the database and merges it into the view model's coloringEntity. A null response ends
 * the call quietly. Any exception is recorded to Crashlytics and not thrown.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.ColoringApi
import app.core.ResponseUtils
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.modules.fillcolor.utils.update
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 更新ColoringEntity信息
 */
internal suspend fun FillColorViewModel.updateColorEntityDetail(coloringId: String) {
    try {
        val params = mapOf("drawingUid" to coloringId)
        // Map<String, String> matches the single string id being sent.
        val generateType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
        val jsonBody =  JsonUtils.moshi.adapter<Any>(
            generateType
        ).toJson(params)
        val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val data = ResponseUtils.dataOrNull(ApiRequest.callService(ColoringApi::class.java) {
            getColoringDetail(requestBody)
        })
        data ?: return
        saveColoringEntity2DB(data)
        // When coloringEntity is not set yet, only the database copy is updated.
        if (isColoringEntityInitialized) {
            coloringEntity.update(data)
        }
    } catch (e :Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
