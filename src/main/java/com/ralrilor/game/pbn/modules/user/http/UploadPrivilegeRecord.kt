/*
 * Mutable privilege upload record whose four fields default to zero or empty strings.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadPrivilegeRecord {
    var receiveTimestamp = 0L
    var expiredTimestamp = 0L
    var actionCode = ""
    var userUid = ""
}
