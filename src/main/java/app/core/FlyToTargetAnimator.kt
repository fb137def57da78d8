/*
 * Moves an image view and a text view from where they sit on screen toward the center of a
 * destination view over 500 ms. Both shrink to nothing as they go, and the other children of an
 * optional root container fade out. startFlyAnimation measures the positions once, then each
 * animator frame calls applyAnimationFrame with those saved values. An optional active check runs
 * on every frame and at the end; when it returns false, the views stop changing and the end
 * callback is skipped.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Fly to target animator.
 */
class FlyToTargetAnimator {

    /**
     * The fly animation end listener.
     */
    class FlyEndListener(
        val active: (() -> Boolean)?,
        val animEnd: (() -> Unit)?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // A null active always lets the end callback run; only a supplied check that returns
            // false blocks it.
            if (active != null && !active()) {
                return
            }
            animEnd?.invoke()
        }
    }

    companion object {
        /**
         * Apply animation frame.
         */
        @JvmStatic
        private fun applyAnimationFrame(
            active: (() -> Boolean)?,
            imageView: ImageView,
            destLocation: IntArray,
            startLocation: IntArray,
            textView: TextView,
            originalTransX: Float,
            originalTransY: Float,
            layoutParams: ConstraintLayout.LayoutParams,
            circleRadius: Float,
            rootView: ViewGroup?,
            animator: ValueAnimator
        ) {
            // Once active reports false, the views keep whatever state the last applied frame gave
            // them.
            if (active != null && !active()) {
                return
            }
            // The animator runs from 0f to 1f, so this value is 0 at the start and 1 at the end.
            val fraction = animator.animatedValue as Float

            // Translation.
            // Update the current location of view.
            imageView.translationX = (destLocation[0] - startLocation[0]) * fraction
            imageView.translationY = (destLocation[1] - startLocation[1]) * fraction
            // The text view's starting translation is added back so it follows the image's path.
            // For example, centers (100,200) and (300,400) at fraction 0.5 give both views a shift
            // of (100,100).
            textView.translationX =
                (destLocation[0] - startLocation[0]) * fraction + originalTransX
            textView.translationY =
                (destLocation[1] - startLocation[1]) * fraction + originalTransY

            // Scale factor.
            val valueScale = 1 - fraction
            imageView.scaleX = valueScale
            imageView.scaleY = valueScale
            textView.scaleX = valueScale
            textView.scaleY = valueScale
            // The constraint radius shrinks in step with the scale: a radius of 40 at fraction
            // 0.25 becomes 30.
            layoutParams.circleRadius = (circleRadius * valueScale).toInt()
            textView.layoutParams = layoutParams

            // Fade out the other child views.
            rootView?.let { container ->
                for (i in 0 until container.childCount) {
                    val subView = container.getChildAt(i)
                    // The two flying views stay fully opaque, while every other child fades to
                    // alpha 0 by the end.
                    if (subView != textView && subView != imageView) {
                        subView.alpha = valueScale
                    }
                }
            }
        }
    }

    /**
     * Starts the fly animation towards the destination view.
     */
    fun startFlyAnimation(
        imageView: ImageView,
        textView: TextView,
        destView: View,
        circleRadius: Float,
        active: (() -> Boolean)? = null,
        animEnd: (() -> Unit)? = null,
        rootView: ViewGroup? = null
    ) {
        val startLocation =
            IntArray(2)
        imageView.getLocationOnScreen(startLocation)
        // Half the width and height are added so the offsets run between the two views' centers,
        // not their top-left corners.
        startLocation[0] += imageView.width / 2
        startLocation[1] += imageView.height / 2
        val destLocation =
            IntArray(2)
        destView.getLocationOnScreen(destLocation)
        destLocation[0] += destView.width / 2
        destLocation[1] += destView.height / 2
        // The text view's translation is captured before the first frame so that frames add to it
        // rather than compounding.
        val originalTransX = textView.translationX
        val originalTransY = textView.translationY
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        animator.addUpdateListener {
            applyAnimationFrame(
                active,
                imageView,
                destLocation,
                startLocation,
                textView,
                originalTransX,
                originalTransY,
                layoutParams,
                circleRadius,
                rootView,
                it
            )
        }
        animator.addListener(FlyEndListener(active, animEnd))
        animator.duration = 500
        animator.start()
    }
}
