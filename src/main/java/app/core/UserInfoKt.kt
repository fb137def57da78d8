/*
 * Adds a UserInfo extension property that is true when openID holds at least one character.
 */
package app.core

import com.ralrilor.game.pbn.modules.user.UserInfo

val UserInfo.hasOpenId
    get() = openID.isNotEmpty()
