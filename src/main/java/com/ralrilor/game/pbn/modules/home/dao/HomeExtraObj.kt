/*
 * JSON data holding one required flag, needLabelTrans, whose backing field is kept.
 */
package com.ralrilor.game.pbn.modules.home.dao

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeExtraObj(
        @field:Keep var needLabelTrans: Boolean
)
