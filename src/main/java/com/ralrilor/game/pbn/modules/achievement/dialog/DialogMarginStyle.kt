/*
 * Supplies PaddedDialogBehavior with the given margin and zero as its second argument.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import app.core.PaddedDialogBehavior

class DialogMarginStyle(
    val margin: Int
) : PaddedDialogBehavior(margin, 0)
