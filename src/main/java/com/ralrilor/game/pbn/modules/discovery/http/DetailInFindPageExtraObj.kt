/*
 * Data class holding a drawing group uid and a type, both required strings.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailInFindPageExtraObj(
    var drawingGroupUid: String, //作品组集
    var type: String,
)
