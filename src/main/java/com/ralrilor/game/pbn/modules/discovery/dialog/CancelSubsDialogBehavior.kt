package com.ralrilor.game.pbn.modules.discovery.dialog

import app.core.PaddedDialogBehavior

/**
 * The caller's pixel padding is passed as the first padding, with 0 as the second.
 */
class CancelSubsDialogBehavior(val padding : Int) : PaddedDialogBehavior(padding, 0)
