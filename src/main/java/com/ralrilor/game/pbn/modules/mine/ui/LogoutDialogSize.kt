/*
 * Gives the logout dialog the given horizontal padding and zero as its second argument.
 */
package com.ralrilor.game.pbn.modules.mine.ui

import app.core.PaddedDialogBehavior

class LogoutDialogSize(horizontalPadding: Int) : PaddedDialogBehavior(
    horizontalPadding,
    0
)
