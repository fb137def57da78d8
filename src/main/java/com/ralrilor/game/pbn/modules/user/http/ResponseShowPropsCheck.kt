/*
 * Carries whether the props check succeeded; false unless JSON sets it.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseShowPropsCheck {
    var actionSuccess = false

}
