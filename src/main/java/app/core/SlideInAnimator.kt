/*
 * Builds one animator that slides a view in from the right, taking translationX from the root
 * view's width to 0 over 400 ms with decelerating easing.
 */
package app.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInAnimator : AnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf<Animator>(animator)
    }
}
