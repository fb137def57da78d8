package com.ralrilor.game.pbn.modules.home.http

/**
 * Body of /page/home, read by JsonUtils.moshi's KotlinJsonAdapterFactory; absent keys keep these
 * defaults.
 */
class ResponseHome {
    var todayDrawing: String = ""
    var labelTranslate: Map<String, String> = emptyMap()
    var category: Category = Category()
    var banner: Banner = Banner()
    var unlockByStoneList: Array<String> = emptyArray()
}
