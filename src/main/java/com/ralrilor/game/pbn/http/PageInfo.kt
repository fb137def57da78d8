package com.ralrilor.game.pbn.http

/**
 * Paging state of a data set. "end" in pageToken or cursor means there is no further page; absent
 * keys keep these defaults.
 */
class PageInfo {
    var pageToken: String = "end"
    var cursor: String = "end"
    var total: Int = 0

    fun nextPageToken(): String = pageToken
}
