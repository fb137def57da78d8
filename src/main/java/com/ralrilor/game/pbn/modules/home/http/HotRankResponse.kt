/*
 * Wraps a mutable list of ColoringEntity items under one list key, empty by default.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotRankResponse {
    var list: MutableList<ColoringEntity> = mutableListOf()
}
