package com.ralrilor.game.pbn.modules.home.http

/**
 * Body of /common/labelInfo: label code to its translation in the requested language.
 */
class ResponseLabel {
    var labelTranslate: Map<String, String> = emptyMap()
}
