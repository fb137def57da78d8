/*
 * Forwards a pixel margin to PaddedDialogBehavior, with 0 as its second argument.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class ExitDialogConfig(verticalMarginInPx: Int) : PaddedDialogBehavior(verticalMarginInPx, 0)
