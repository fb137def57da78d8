/*
 * Applies PaddedDialogBehavior with the given pixel padding and zero second argument.
 */
package com.ralrilor.game.pbn.modules.daily.dialog

import app.core.PaddedDialogBehavior

class RoundedDialogStyle(paddingInPixels: Int) : PaddedDialogBehavior(paddingInPixels, 0)
