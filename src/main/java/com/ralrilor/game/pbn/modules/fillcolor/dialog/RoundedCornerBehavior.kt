package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

/**
 * Passes its single value to PaddedDialogBehavior. SetWallpaperDialog supplies SizeUtils.dp2px(12F).
 */
class RoundedCornerBehavior(i: Int) : PaddedDialogBehavior(i)
