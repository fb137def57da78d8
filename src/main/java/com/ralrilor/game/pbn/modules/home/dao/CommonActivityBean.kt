/*
 * Moshi-parsed activity record with banner URL, name, total days, uid and a local tag.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonActivityBean(
    var bannerUrl: String = "",
    var name: String = "",
    var totalDays: Int = 0,
    var uid: String = ""
) {
    @Transient
    var tag = ""
}
