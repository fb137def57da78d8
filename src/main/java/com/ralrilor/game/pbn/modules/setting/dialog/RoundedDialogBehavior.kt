/*
 * Passes the radius to PaddedDialogBehavior with 0 as the second argument.
 */
package com.ralrilor.game.pbn.modules.setting.dialog

import app.core.PaddedDialogBehavior

class RoundedDialogBehavior(radius: Int) : PaddedDialogBehavior(radius, 0)
