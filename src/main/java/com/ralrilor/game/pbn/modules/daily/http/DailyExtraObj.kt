/*
 * Holds one required boolean flag, read from JSON under needLabelTrans.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyExtraObj(
    var needLabelTrans: Boolean
)
