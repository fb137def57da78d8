/*
 * Padded dialog behavior whose horizontal padding comes from the caller.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import app.core.PaddedDialogBehavior

class PreviewWallpaperDialogConfig(horizontalPadding: Int) : PaddedDialogBehavior(horizontalPadding)
