/*
 * Holds two String and two Long fields mapped from JSON, each defaulting to empty or zero.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadWelfareColor {
    var dataId: String = ""
    var drawingUid: String = ""
    var syncTimestamp: Long = 0L
    var timestamp: Long = 0L
}
