/*
 * Display settings for a DataSet; isMix is true only when display equals "mix", so a null or empty
 * display counts as not mixed.
 */
package com.ralrilor.game.pbn.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DataSetConfig {
    var isFilter = false
    var url = ""
    var display:String?=""
    fun isMix():Boolean{
        return display=="mix"
    }
}
