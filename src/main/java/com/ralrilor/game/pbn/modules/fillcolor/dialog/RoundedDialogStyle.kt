/*
 * Passes the given bottom padding and a fixed zero second argument to PaddedDialogBehavior.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class RoundedDialogStyle(bottomSafePadding: Int) : PaddedDialogBehavior(bottomSafePadding, 0)
