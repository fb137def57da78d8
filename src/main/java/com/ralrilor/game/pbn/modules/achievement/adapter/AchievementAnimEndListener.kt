/*
 * Cleans up a row's sweep overlay once its animation set ends, but only while the adapter's
 * activity is still alive.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

import android.animation.Animator
import android.view.View

class AchievementAnimEndListener(
    private val adapter: MyAchievementAdapter,
    private val holder: MyAchievementAdapter.AchievementViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (adapter.activity.isAlive()) {
            holder.ivMiddleAnim.visibility = View.INVISIBLE
            holder.ivTopAnim.visibility = View.INVISIBLE
            holder.ivMiddleAnim.alpha = 1f
            // The offset is negated rather than zeroed, so a sweep ending at -itemWidth leaves the
            // top view at +itemWidth.
            holder.ivTopAnim.translationX = -holder.ivTopAnim.translationX
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
