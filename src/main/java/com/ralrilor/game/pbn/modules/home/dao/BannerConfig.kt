/*
 * Nested banner settings, with empty-string defaults for keys missing from JSON.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerConfig() {
    var dataSetCode: String = ""
    var app:String = ""
    var eventId: String = ""
}
