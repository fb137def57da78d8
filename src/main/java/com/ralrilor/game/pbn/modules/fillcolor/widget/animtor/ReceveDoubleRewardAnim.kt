/*
 * Plays a two-stage reward animation: an icon flips and grows in with a "+count" label, then the
 * whole group flies to a target view while shrinking and fading. startAnim fills in the icon and
 * text after layout, builds both ValueAnimators and chains them in one AnimatorSet. The set is
 * kept so cancelAnim can stop it. Every frame and end callback checks alive() first, so no view is
 * touched once the host is gone. The caller's listener receives the set's events.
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
import app.core.DimenHelper

class ReceveDoubleRewardAnim(
    var animContiner: ViewGroup,
    var animImageView: ImageView,
    var animTextView: TextView,
    var targetView: View,
    var animListener: AnimatorListenerAdapter,
    var alive:() -> Boolean
) {
    /**
     * Null until the first posted startAnim body runs, and replaced on each later run, so
     * cancelAnim only reaches the most recent set.
     */
    var animatorSet: AnimatorSet? = null


    private fun rotateAnimtor(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The cast needs animTextView to sit directly in a ConstraintLayout. The label uses a
        // circle constraint, so changing circleRadius slides it outward from the icon.
        val layoutParams = animTextView.layoutParams as ConstraintLayout.LayoutParams

        val radius = DimenHelper.dimen2Pxi(com.ralrilor.game.pbn.R.dimen.dp_72).toFloat()

        animator.addUpdateListener {
            if (!alive()) {
                return@addUpdateListener
            }
            val value = it.animatedValue as Float
            // The icon turns from -180 to 0 degrees, so at value 0.5 it is at -90 and seen edge-on
            // while at half scale.
            animImageView.rotationY = (-180.0f + 180 * value)
            animImageView.scaleX = value
            animImageView.scaleY = value

            animTextView.scaleX = value
            animTextView.scaleY = value


            // The radius grows with the scale, from 0 up to the full dp_72 size.
            layoutParams.circleRadius = (radius * value).toInt()
            animTextView.layoutParams = layoutParams

        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animImageView.rotationY = -180.0f
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!alive()) {
                    return
                }
                animImageView.rotationY = 0f
                animImageView.scaleX = 1.0f
                animImageView.scaleY = 1.0f

                animTextView.scaleX = 1.0f
                animTextView.scaleY = 1.0f
                layoutParams.circleRadius = radius.toInt()
            }
        })
        animator.duration = 400
        return animator
    }


    private fun transAnim(fromMagic: Boolean): ValueAnimator {

        val startPos = IntArray(2)
        animImageView.getLocationOnScreen(startPos)
        // Uses the on-screen centre point, not the top-left corner, so icons of different sizes
        // still line up centre to centre.
        startPos[0] = startPos[0] + animImageView.width / 2 //中心点x坐标
        startPos[1] = startPos[1] + animImageView.height / 2 //中心点y坐标

        val endPos = IntArray(2)
        targetView.getLocationOnScreen(endPos)
        endPos[0] = endPos[0] + targetView.width / 2 //中心点x坐标
        endPos[1] = endPos[1] + targetView.height / 2 //中心点y坐标
        val imageWidth = animImageView.width.toFloat()
        // The icon ends at 80% of the target's width, for example a 100 px target and 200 px icon
        // give 0.4. A zero-width icon falls back to 1 instead of dividing by zero.
        val endScale = if (imageWidth != 0.0f) {
            targetView.width.toFloat() * 0.8f / imageWidth
        } else {
            1.0f
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)

        val layoutParams = animTextView.layoutParams as ConstraintLayout.LayoutParams
        val radius = DimenHelper.dimen2Pxi(com.ralrilor.game.pbn.R.dimen.dp_72).toFloat()
        animator.addUpdateListener {
            if (!alive()) {
                return@addUpdateListener
            }
            val value = it.animatedValue as Float
            // Offsets are measured once, when the animator is built, and moving the container
            // carries the icon and label together.
            animContiner.translationX = (endPos[0] - startPos[0]) * value
            animContiner.translationY = (endPos[1] - startPos[1]) * value

            // Scales linearly from 1 to endScale, so with endScale 0.4 and value 0.5 the scale is
            // 0.7.
            val scale = 1f - (1f - endScale) * value
            animImageView.scaleX = scale
            animImageView.scaleY = scale

            animTextView.scaleX = scale
            animTextView.scaleY = scale

            layoutParams.circleRadius = (radius * scale).toInt()
            animTextView.layoutParams = layoutParams

            // Fades from fully opaque to 0.2 at the end.
            val alpha = 1f - 0.8f * value
            animImageView.alpha = alpha
            animTextView.alpha = alpha
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!alive()) {
                    return
                }
                // Resets every property before hiding, so the next run starts from an
                // untransformed container.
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

    fun cancelAnim() {
        animatorSet?.cancel()
    }

    fun startAnim(count: Int, fromJourney: Boolean, fromMagic: Boolean) {
        // INVISIBLE still takes part in layout, so by the time the posted block runs, widths and
        // screen positions are real and transAnim can measure them.
        animContiner.visibility = View.INVISIBLE
        animContiner.post {
            if (!alive()) {
                return@post
            }
            // The two flags pick one of four icons.
            if (fromJourney){
                if (fromMagic){
                    animImageView.setImageResource(com.ralrilor.game.pbn.R.mipmap.ic_journey_magic)
                }else{
                    animImageView.setImageResource(com.ralrilor.game.pbn.R.mipmap.ic_journey_bulb)
                }
            }else{
                if (fromMagic){
                    animImageView.setImageResource(com.ralrilor.game.pbn.R.mipmap.ic_random_magic)
                }else{
                    animImageView.setImageResource(com.ralrilor.game.pbn.R.mipmap.ic_random_hint)
                }
            }
            animTextView.text = "+${count}"
            animContiner.visibility = View.VISIBLE
            val rotate = rotateAnimtor()
            val trans = transAnim(fromMagic)
            animatorSet = AnimatorSet()
            // trans waits for both rotate (400 ms) and a 500 ms delay, so it starts about 500 ms
            // in, after a short pause on the finished flip.
            animatorSet?.play(trans)?.after(rotate)?.after(500)
            // Only the caller's listener is attached to the set, so it hears when the whole
            // sequence starts and ends.
            animatorSet?.addListener(animListener)
            animatorSet?.start()
        }
    }
}
