/*
 * Forwards a pixel margin to PaddedDialogBehavior as its windowVerticalPadding argument.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class GuideDialogConfig(verticalMarginInPx: Int) : PaddedDialogBehavior(windowVerticalPadding = verticalMarginInPx)
