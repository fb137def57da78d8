/*
 * Adds the fixed amount to the given UserInfo's point in place, mutating the passed object.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.ralrilor.game.pbn.modules.user.UserInfo

internal class PointAdder(private val amount: Int) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        userInfo.point += amount
    }
}
