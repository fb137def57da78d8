/*
 * Request body pairing a user id and access token with the UpdateUserInfo changes.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RequestUpdateUserInfo {
    var userId: String = ""
    var accessToken: String = ""
    var updateUserInfo: UpdateUserInfo = UpdateUserInfo()
}
