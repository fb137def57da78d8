/*
 * Holds a drawingUid and timestamp for a generated Moshi adapter to serialize.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadWelfareColor {

    //图片id
    var drawingUid: String = ""

    //时间戳
    var timestamp: Long = 0L
}
