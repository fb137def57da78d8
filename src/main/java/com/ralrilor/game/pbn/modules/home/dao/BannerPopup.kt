/*
 * Moshi-serialised holder of an enabled flag, title and content, defaulting to false and empty.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerPopup(
) {
    var enabled: Boolean = false
    var title: String = ""
    var content: String = ""
}
