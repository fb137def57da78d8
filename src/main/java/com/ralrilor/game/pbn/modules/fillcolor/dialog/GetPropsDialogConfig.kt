/*
 * Passes the pixel padding plus a fixed 0 to PaddedDialogBehavior.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class GetPropsDialogConfig(padding: Int) : PaddedDialogBehavior(padding,0)
