/*
 * Private suspend helper that posts a request body to ColoringApi's detail call and returns its
 * wrapped ColoringEntity.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.ColoringApi
import app.core.SealedSupport
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import okhttp3.RequestBody

/**
 * 请求准备资源
 */
private suspend fun FillColorViewModel.prepareResRequest(api: ColoringApi, requestBody: RequestBody): SealedSupport<ColoringEntity> {
    return api.getColoringDetail(requestBody)
}
