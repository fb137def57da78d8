/*
 * Wraps a prepared request body as a suspend function over ColoringApi, so code that holds the API
 * can run it and get back the artist detail wrapped in SealedSupport.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import app.core.ColoringApi
import app.core.SealedSupport
import com.ralrilor.game.pbn.modules.fillcolor.http.FillColorArtistDetailResponse
import okhttp3.RequestBody

internal class ArtistInfoRequest(private val body: RequestBody) :
    suspend (ColoringApi) -> SealedSupport<FillColorArtistDetailResponse> {
    override suspend operator fun invoke(scope: ColoringApi): SealedSupport<FillColorArtistDetailResponse> {
        return scope.getArtistDetail(body)
    }
}
