/*
 * Hands the given pixel padding unchanged to PaddedDialogBehavior for DeleteDialog.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class DeleteDialogConfig(padding: Int) : PaddedDialogBehavior(padding)
