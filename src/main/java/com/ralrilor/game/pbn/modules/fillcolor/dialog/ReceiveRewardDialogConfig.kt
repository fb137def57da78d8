/*
 * Padded dialog behavior built with both padding arguments set to zero.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class ReceiveRewardDialogConfig : PaddedDialogBehavior(0, 0)
