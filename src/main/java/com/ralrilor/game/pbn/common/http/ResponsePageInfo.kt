/*
 * Moshi-generated pagination block; absent fields take these defaults, pageToken "end".
 */
package com.ralrilor.game.pbn.common.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponsePageInfo(
    val offset: Int = 0,
    val pageToken: String = "end",
    val size: Int = 0,
    val totalSize: Int = 0
    ) {
}
