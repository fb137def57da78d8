/*
 * Builds two animators that grow a view on both axes from a start scale, 0.5 by default, to full
 * size over 300 ms, slowing toward the end.
 */
package app.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleAnimator @JvmOverloads constructor(private val from: Float = DEFAULT_FROM) : AnimatorFactory {

    companion object {
        private const val DEFAULT_FROM = 0.5f
    }

    override fun createAnimators(view: View): Array<Animator> {
        // Both share duration and interpolator, so started together they keep X and Y in step.
        return arrayOf(
                ObjectAnimator.ofFloat(view, "scaleX", from, 1f).apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                },
                ObjectAnimator.ofFloat(view, "scaleY", from, 1f).apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                })
    }

}
