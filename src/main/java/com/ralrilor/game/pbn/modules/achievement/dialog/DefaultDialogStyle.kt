/*
 * Passes zero for both PaddedDialogBehavior constructor values.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import app.core.PaddedDialogBehavior

class DefaultDialogStyle(): PaddedDialogBehavior(0, 0) {
}
