/*
 * Passes a caller-chosen padding and zero to PaddedDialogBehavior.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import app.core.PaddedDialogBehavior

class CornerDialogStyle(private val padding: Int): PaddedDialogBehavior(padding, 0) {
}
