/*
 * Holds an artist's bannerUrl, name and uid strings, each empty until set.
 */
package com.ralrilor.game.pbn.modules.fillcolor.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FillColorArtistDetailResponse{
    var bannerUrl: String = ""
    var name: String = ""
    var uid: String = ""
}
