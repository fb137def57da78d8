/*
 * Plays a two-stage reward effect. First the icon and count text flip and grow into view. After a
 * short pause they fly to the centre of targetView while shrinking and fading, and then the
 * container is hidden. startAnim defers its work with post, picks the icon from the two flags, and
 * chains both animators in one AnimatorSet kept in animatorSet, which cancelAnim stops. Update and
 * end callbacks check alive first and do nothing when it returns false.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget.animtor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrilor.game.pbn.R

import app.core.DimenHelper

/**
 * animTextView must carry ConstraintLayout.LayoutParams, because both animators cast its params
 * and drive circleRadius.
 */
class DoubleRewardAnim constructor(
    var animContiner: ViewGroup,
    var animImageView: ImageView,
    var animTextView: TextView,
    var targetView: View,
    var animListener: AnimatorListenerAdapter,
    var alive: ()->Boolean
) {

    /**
     * Only the latest set is kept; each startAnim replaces it, so cancelAnim reaches only the most
     * recent run.
     */
    var animatorSet: AnimatorSet? = null


    /**
     * Cancelling a running set also delivers end callbacks, including to animListener.
     */
    fun cancelAnim() {
        animatorSet?.cancel()
    }

    fun startAnim(fromJourney:Boolean,
                  fromMagic:Boolean, countStr: String) {

       // INVISIBLE keeps the container in layout, so the posted block can read real sizes and
       // screen positions.
       animContiner.visibility = View.INVISIBLE
        animContiner.post {
            if (!alive.invoke()) {
                return@post
            }

            if (fromJourney) {
                if (fromMagic) {
                    animImageView.setImageResource(R.mipmap.ic_journey_magic)
                } else {
                    animImageView.setImageResource(R.mipmap.ic_journey_bulb)
                }
            } else {
                if (fromMagic) {
                    animImageView.setImageResource(R.mipmap.ic_random_magic)
                } else {
                    animImageView.setImageResource(R.mipmap.ic_random_hint)
                }
            }
            animTextView.text = countStr
            animContiner.visibility = View.VISIBLE
            val rotateAnimator = rotateAnimtor()
            val transAnimator = transAnim()

            animatorSet = AnimatorSet()
            animatorSet?.let {
                // The trans animator waits for both the 400 ms rotate and a 500 ms delay. So
                // rotate runs from 0 to 400 ms, and trans runs from 500 to 900 ms. animListener
                // covers the whole sequence.
                it.play(transAnimator).after(rotateAnimator).after(500)
                it.addListener(animListener)
                it.start()
            }

        }

    }

    private fun rotateAnimtor(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)

        val textViewLayoutParams = animTextView.layoutParams as ConstraintLayout.LayoutParams
        val cirCle = DimenHelper.dimen(R.dimen.dp_72)
        animator.addUpdateListener {
            if (!alive.invoke()) {
                return@addUpdateListener
            }

            val fraction = it.animatedValue as Float
            // At fraction 0.5 the image is edge-on (rotationY -90) at half size.
            animImageView.rotationY = -180f+fraction * 180
            animImageView.scaleX = fraction
            animImageView.scaleY = fraction
            animTextView.scaleX = fraction
            animTextView.scaleY = fraction
            // The text orbits on a circle whose radius grows from 0 to dp_72. Reassigning
            // layoutParams makes the new radius take effect.
            textViewLayoutParams.circleRadius = (cirCle*fraction).toInt()
            animTextView.layoutParams = textViewLayoutParams

        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // This sets the start angle before the first frame, so the image never shows
                // unrotated.
                animImageView.rotationY = -180f
            }
            override fun onAnimationEnd(animation: Animator) {
                if (!alive.invoke()) {
                    return
                }

                // Final values are set here in case the last frame was skipped.
                animImageView.rotationY = 0f
                animImageView.scaleX = 1f
                animImageView.scaleY = 1f
                animTextView.scaleX = 1f
                animTextView.scaleY = 1f
                textViewLayoutParams.circleRadius = cirCle.toInt()
            }
        })

        animator.duration = 400

        return animator
    }

    private fun transAnim(): ValueAnimator {

        val fromLocation = IntArray(2)
        animImageView.getLocationOnScreen(fromLocation)

        // Both points are view centres in screen coordinates. They are captured once, when
        // startAnim builds the set.
        fromLocation[0] += animImageView.width / 2
        fromLocation[1] += animImageView.height / 2

        val toLocation = IntArray(2)
        targetView.getLocationOnScreen(toLocation)

        toLocation[0] += targetView.width / 2
        toLocation[1] += targetView.height / 2

        // The icon ends at 80% of the target's width. For example, a 100 px target and a 200 px
        // image give 0.4, so at fraction 0.5 scaleNumber is 1 - 0.6 * 0.5 = 0.7. A zero-width
        // image keeps scale 1.
        val endScale = if (animImageView.width.toFloat() != 0f) targetView.width * 0.8f / animImageView.width.toFloat() else 1f

        val animator = ValueAnimator.ofFloat(0f, 1f)

        val textViewLayoutParams = animTextView.layoutParams as ConstraintLayout.LayoutParams
        val cirCle = DimenHelper.dimen(R.dimen.dp_72)

        animator.addUpdateListener {
            if (!alive.invoke()) {
                return@addUpdateListener
            }
            val fraction = it.animatedValue as Float
            //位移动画
            animContiner.translationX = (toLocation[0] - fromLocation[0]) * fraction
            // Moving the container carries the image centre onto the target centre at fraction 1.
            animContiner.translationY = (toLocation[1] - fromLocation[1]) * fraction

            //缩放动画
            val scaleNumber = 1 - (1 - endScale) * fraction
            animImageView.scaleX = scaleNumber
            animImageView.scaleY = scaleNumber
            animTextView.scaleX = scaleNumber
            animTextView.scaleY = scaleNumber
            textViewLayoutParams.circleRadius = (cirCle*scaleNumber).toInt()
            animTextView.layoutParams = textViewLayoutParams

            //透明度动画
            val alphaNumber = 1 - 0.8f * fraction
            // Alpha fades linearly from 1 down to 0.2.
            animImageView.alpha = alphaNumber
            animTextView.alpha = alphaNumber
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!alive.invoke()) {
                    return
                }

                // Transforms are restored so the next run starts from the laid-out position, and
                // GONE then hides the container.
                animContiner.translationX = 0f
                animContiner.translationY = 0f
                animImageView.alpha = 1f
                animTextView.alpha = 1f
                animImageView.scaleX = 1f
                animImageView.scaleY = 1f
                animTextView.scaleX = 1f
                animTextView.scaleY = 1f
                animContiner.visibility = View.GONE
            }
        })

        animator.duration = 400

        return animator
    }


}
