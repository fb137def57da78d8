/*
 * Holds a request body and, given a ColoringApi, calls getAfterColoring with it, returning a
 * SealedSupport that wraps a DataSet of coloring entities.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.ColoringApi
import app.core.SealedSupport
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import okhttp3.RequestBody

internal class RecommendRequest(private val body: RequestBody) :
    suspend (ColoringApi) -> SealedSupport<DataSet<ColoringEntity>> {
    override suspend operator fun invoke(scope: ColoringApi) : SealedSupport<DataSet<ColoringEntity>> {
        return scope.getAfterColoring(body)
    }
}
