/*
 * Request body holding a nickname and a Firebase token, both defaulting to empty strings.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateUserInfo(
    var gameNickName: String = "",
    var fireBaseToken: String = "",
)
