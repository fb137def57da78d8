/*
 * Once the unfinished-work preview drawable is ready, it shows the drawable in the home layout for
 * the fragment's configured time. The hide action then removes it.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.ralrilor.game.pbn.databinding.FragmentHomeBinding
import app.core.AnalyticsTracker

internal class HomeFragmentUndoneDrawableAction(private val fragment: HomeFragment) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        // A destroyed or detached fragment skips everything, including the page-show analytics
        // event.
        if (!fragment.isDestroyed && fragment.isAdded) {
            AnalyticsTracker.logPageShow("page_gallery", "pos_continue_work")
            val homeBind = (fragment.binding as FragmentHomeBinding)
            homeBind.layoutUndone.visibility = View.VISIBLE
            homeBind.ivUndone.setBackgroundDrawable(drawable)
            // 计时结束后隐藏未完成作品
            homeBind.ivUndone.overTime = HomeFragmentHideUndoneAction(fragment)
            homeBind.ivUndone.showFor(fragment.showUndoneViewTime)
        }
    }
}
