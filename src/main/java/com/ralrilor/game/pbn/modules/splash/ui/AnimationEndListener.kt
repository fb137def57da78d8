/*
 * Listener that, once the splash scale animation ends, has the splash activity choose between
 * opening the next page and showing the agreement dialog, if still alive.
 */
package com.ralrilor.game.pbn.modules.splash.ui

import android.animation.Animator

class AnimationEndListener(private val activity: SplashActivity) : Animator.AnimatorListener  {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        if (activity.isAlive()) {
            activity.checkOpenPage()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
