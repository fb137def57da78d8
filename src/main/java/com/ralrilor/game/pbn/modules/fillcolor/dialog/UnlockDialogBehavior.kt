/*
 * Gives the unlock dialog a PaddedDialogBehavior built with two zero arguments.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class UnlockDialogBehavior : PaddedDialogBehavior(0, 0)
