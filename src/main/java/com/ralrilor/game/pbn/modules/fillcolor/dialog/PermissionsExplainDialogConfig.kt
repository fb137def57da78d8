/*
 * Hands the given pixel padding unchanged to PaddedDialogBehavior for PermissionsExplainDialog.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class PermissionsExplainDialogConfig(padding: Int) : PaddedDialogBehavior(padding)
