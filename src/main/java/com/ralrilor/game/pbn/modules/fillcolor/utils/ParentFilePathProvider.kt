/*
 * Supplies the wallpaper directory from ColoringPaths as a lazy initializer.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import app.core.ColoringPaths

/**
 * 父级目录文件路径
 */
internal class ParentFilePathProvider : () -> String {
    override fun invoke(): String {
        return ColoringPaths.getWallpaperDirectory()
    }
}
