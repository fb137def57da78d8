/*
 * Mutable prop upload record; scoreInfo defaults to a fresh ScoreInfo.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadPropRecord{
    var drawingUid = ""
    var actionCode = ""
    var scoreInfo = ScoreInfo()
}
