package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadWelfareColor {
    var startTime: Long = 0L
    var endTime: Long = 0L
    var text: String = ""
    var label: String = ""
}
