/*
 * Creates a new TapAnimUtils on every call; no instance is shared or cached.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.ralrilor.game.pbn.modules.fillcolor.utils.TapAnimUtils

internal object TapAnimUtilsFactory : () -> TapAnimUtils {
    override fun invoke(): TapAnimUtils = TapAnimUtils()
}
