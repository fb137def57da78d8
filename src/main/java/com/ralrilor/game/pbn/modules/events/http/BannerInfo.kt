/*
 * Mutable model for one banner, with a link, a picture URL, naming fields and a list of app
 * strings.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerInfo {
    var uid: String = ""
    var name: String = ""
    var subName: String = ""
    var remarkName: String = ""
    var bannerUrl: String = ""
    var linkAddress: String = ""
    var appList: List<String> = listOf()
}
