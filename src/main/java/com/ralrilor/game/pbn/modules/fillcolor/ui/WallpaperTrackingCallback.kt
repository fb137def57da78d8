/*
 * Shows a short toast for the wallpaper result and, on success only, also sends analytics using
 * the held fragment's pageName and fromMine values.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.fillcolor.utils.WallpaperUtils
import app.core.AnalyticsTracker
import app.core.StringResources

class WallpaperTrackingCallback(private val fragment:FillColorFinishedFragment) : WallpaperUtils.WallpaperCallback {

    override fun onSuccess() {
        ToastUtils.showShort(StringResources.getString(R.string.set_wallpaper_suc))

        AnalyticsTracker.logSuccess(fragment.pageName,"pos_setwallpaper")

        // fromMine only picks which of two success event names is logged; the pageName success log
        // above is sent in both cases.
        if (fragment.fromMine){
            AnalyticsTracker.logEvent("click_mywork_finished_setwallpaper_suc")
        }else{
            AnalyticsTracker.logEvent("click_painting_result_setwallpaper_suc")
        }
    }

    override fun onFailure() {
        ToastUtils.showShort(StringResources.getString(R.string.set_wallpaper_fail))
    }
}
