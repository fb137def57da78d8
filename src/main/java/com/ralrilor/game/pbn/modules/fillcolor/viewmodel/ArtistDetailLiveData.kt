/*
 * Each call returns a new, empty MutableLiveData for artist detail responses, so separate callers
 * never share an instance.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralrilor.game.pbn.modules.fillcolor.http.FillColorArtistDetailResponse

internal object ArtistDetailLiveData : () -> MutableLiveData<FillColorArtistDetailResponse> {
    override fun invoke(): MutableLiveData<FillColorArtistDetailResponse> {
        return MutableLiveData<FillColorArtistDetailResponse>()
    }
}
