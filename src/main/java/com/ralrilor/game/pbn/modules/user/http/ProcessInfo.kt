/*
 * Holds a painting's progress: filled region ids, region total, bulb and magic use counts, and a
 * delete flag.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProcessInfo {
    var fillRegions: List<Int> = emptyList()
    var regionCount: Int = 0
    var useBulbTimes: Int = 0
    var useMagicTimes: Int = 0
    var isDelete: Boolean = false
}
