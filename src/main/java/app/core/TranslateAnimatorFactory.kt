/*
 * Builds a single slide-up animation that moves a view from one full height below its place back
 * to it.
 */
package app.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class TranslateAnimatorFactory : AnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        // The view's measured height is the start offset, so the view must be measured first. With
        // a height of 0 it does not move.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            view.measuredHeight.toFloat(), 0f
        )
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(animator)
    }
}
