/*
 * Reports the outcome of a wallpaper request to the user as a short toast.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.fillcolor.utils.WallpaperUtils
import app.core.StringResources

class WallpaperToastCallback : WallpaperUtils.WallpaperCallback {

    override fun onSuccess() {
        ToastUtils.showShort(StringResources.getString(R.string.set_wallpaper_suc))
    }

    override fun onFailure() {
        // Failure only shows a toast; nothing is logged or retried here.
        ToastUtils.showShort(StringResources.getString(R.string.set_wallpaper_fail))
    }
}
