/*
 * Holds one drawingUid string, empty until set, for JSON conversion.
 */
package com.ralrilor.game.pbn.modules.fillcolor.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FillColorArtistRequestData{
    var drawingUid: String = ""
}
