/*
 * Mutable model of an update-check reply with availability, force and ignorable flags, a download
 * link, version fields and a changelog; defaults are false, empty or zero.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseCheckUpdate {
    var updateAvailable: Boolean = false
    var forceUpdate: Boolean = false
    var downloadUrl: String = ""
    var ignorable: Boolean = false
    var type: String = ""
    var versionName: String = ""
    var versionCode: Int = 0
    var changelog: String = ""
}
