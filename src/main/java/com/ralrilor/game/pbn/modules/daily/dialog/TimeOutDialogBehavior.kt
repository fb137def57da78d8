/*
 * Dialog behavior that passes its padding, with 0 as the second argument, to PaddedDialogBehavior.
 */
package com.ralrilor.game.pbn.modules.daily.dialog

import app.core.PaddedDialogBehavior

class TimeOutDialogBehavior(padding: Int) : PaddedDialogBehavior(padding, 0)
