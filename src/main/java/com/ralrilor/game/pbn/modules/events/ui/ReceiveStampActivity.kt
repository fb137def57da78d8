/*
 * Shows a stamp-award screen with a glow rotating behind the stamp. On collect it fades the
 * decorations, flies the stamp onto a target square given by the caller and scales it to that
 * square's size, then finishes with RESULT_OK. Callers build the Intent with createIntent.
 * initData reads the extras, binds the stamp and starts the rotation, and onLazyClick wires the
 * two buttons. The page closes when the AnimatorSet ends or when a 2-second fallback fires, and
 * every update listener checks isAlive before touching views.
 */
package com.ralrilor.game.pbn.modules.events.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.ActivityHook
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityReceiveStampBinding
import app.core.AnalyticsTracker
import app.core.loadImage
import app.core.locationInWindow
import timber.log.Timber

class ReceiveStampActivity : BaseActivity<ActivityReceiveStampBinding>() {


    /**
     * Target square from the Intent: endWidth is its side length, used both to centre the stamp on
     * it and to derive the final scale, and endX/endY are its top-left corner, mixed with start
     * positions taken from locationInWindow.
     */
    private var endWidth = 0
    private var endX = 0
    private var endY = 0

    //--------------集章数据--------------
    private var stampThumbUrl = ""
    private var stampName = ""
    private var eventId = ""

    /**图章背后旋转动画*/
    private val showRotateAnimator: ValueAnimator by lazy {
        val animator = ValueAnimator.ofFloat(0f, 180f)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener {
            if (!isAlive()) { // 页面已关闭时，停止动画，避免操作 ui
                showRotateAnimator.cancel()
                return@addUpdateListener
            }
            binding.ivRotate.rotation = it.animatedValue as Float
        }
        animator.duration = 1000
        animator
    }

    /**
     * Fades every decoration from 1 to 0 over 500 ms but leaves ivStampThumb and ivStampBg opaque,
     * because those two views fly away next.
     */
    private fun alphaAnim(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            if (!isAlive()) { // 页面已关闭时，停止动画，避免操作 ui
                showRotateAnimator.cancel()
                return@addUpdateListener
            }

            val alpha = it.animatedValue as Float
            binding.ivBg.alpha = alpha
            binding.ivRotate.alpha = alpha
            binding.ivCongrats.alpha = alpha
            binding.ivBack.alpha = alpha
            binding.tvNewAchieve.alpha = alpha
            binding.tvStampName.alpha = alpha
            binding.tvCollect.alpha = alpha
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Once faded, the spinning glow is stopped and the back button is removed so it can no
            // longer take taps.
            override fun onAnimationEnd(animation: Animator) {
                showRotateAnimator.cancel()
                binding.ivBack.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 500
        return animator
    }

    /**
     * Linearly moves the thumb, background and glow so that their centres end on the centre of the
     * target square. For example, with startX 100, thumbWidth 80, endX 500 and endWidth 40, the
     * thumb's x at value 1 is 500 + 20 - 40 = 480, so its centre sits at 520, the target's centre.
     */
    private fun moveAnim(startX: Int, startY: Int, endX: Int, endY: Int): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = LinearInterpolator()

        // Widths are read once, when the animator is built, so the views must already be laid out.
        val thumbWidth = binding.ivStampThumb.width
        val bgWidth = binding.ivStampBg.width
        val rotateWidth = binding.ivRotate.width

        animator.addUpdateListener {
            if (!isAlive()) { // 页面已关闭时，停止动画，避免操作 ui
                showRotateAnimator.cancel()
                return@addUpdateListener
            }

            val value = it.animatedValue as Float
            binding.ivStampThumb.x =
                startX + (endX + endWidth / 2f - startX - thumbWidth / 2f) * value
            binding.ivStampThumb.y =
                startY + (endY + endWidth / 2f - startY - thumbWidth / 2f) * value

            // At value 0 the larger background is shifted left by half its extra width, (bgWidth -
            // thumbWidth) / 2 in integer division, so it starts concentric with the thumb. At
            // value 1 that shift vanishes and it is centred on the target.
            binding.ivStampBg.x =
                startX - ((bgWidth - thumbWidth) / 2) * (1 - value) + (endX + endWidth / 2f - startX - bgWidth / 2f) * value
            binding.ivStampBg.y =
                startY - ((bgWidth - thumbWidth) / 2) * (1 - value) + (endY + endWidth / 2f - startY - bgWidth / 2f) * value

            binding.ivRotate.x =
                startX - ((rotateWidth - thumbWidth) / 2) * (1 - value) + (endX + endWidth / 2f - startX - rotateWidth / 2f) * value
            binding.ivRotate.y =
                startY - ((rotateWidth - thumbWidth) / 2) * (1 - value) + (endY + endWidth / 2f - startY - rotateWidth / 2f) * value
        }
        animator.duration = 500
        return animator
    }

    /**
     * Scales only the thumb and its background, not the glow, through the given keyframes with an
     * accelerating curve.
     */
    private fun scaleAnim(scale: FloatArray, mDuration: Long): ValueAnimator {
        val animator = ValueAnimator.ofFloat(*scale)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            if (!isAlive()) {
                return@addUpdateListener
            }
            val value = it.getAnimatedValue() as Float
            binding.ivStampThumb.scaleX = value
            binding.ivStampThumb.scaleY = value

            binding.ivStampBg.scaleX = value
            binding.ivStampBg.scaleY = value
        }
        animator.setDuration(mDuration)
        return animator
    }

    private fun showReceiveAnim() {
        val animatorSet = AnimatorSet()
        val hideAnim = alphaAnim()
        animatorSet.play(hideAnim)

        val (startX, startY) = binding.ivStampThumb.locationInWindow()
        Timber.tag("图章").d("startX $startX  startY $startY")

        val flyAnim = moveAnim(startX, startY, endX, endY)

        val scaleFly = scaleAnim(floatArrayOf(1f, 0f), 500)

        // Final scale maps the background's width onto the target. For example, endWidth 40 over a
        // 160-pixel background gives 0.25, so the show keyframes run 0, 0.3, 0.25 for a small
        // overshoot.
        val scale = endWidth / binding.ivStampBg.width.toFloat()
        val scaleShow = scaleAnim(floatArrayOf(0f, 1.2f * scale, scale), 500)

        // Order is fade (500 ms), then fly plus shrink to 0 together (500 ms), then pop back from
        // 0 to the target scale (500 ms), 1500 ms in all. The shrink ends at 0 where the pop
        // begins, so the size never jumps.
        animatorSet.play(flyAnim).with(scaleFly).after(hideAnim)
        animatorSet.play(scaleShow).after(flyAnim)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                Timber.tag("图章动画结束").d(
                    "ivStampThumb.x ${binding.ivStampThumb.x} " +
                            "ivStampThumb.y ${binding.ivStampThumb.y}"
                )
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHook.hookOrientation(this)
        super.onCreate(savedInstanceState)
        // A dim amount of 0 leaves the activity underneath undimmed behind this window.
        window?.setDimAmount(0f)
    }

    override fun finish() {
        super.finish()
        // Set right after super.finish so this page leaves with the given fade resource and the
        // screen below gets no entry animation.
        overridePendingTransition(0, R.anim.popshow_hidden_alph_anim)
    }

    /**
     * Missing extras fall back to empty strings and 0.
     */
    override fun initData(savedInstanceState: Bundle?) {
        stampThumbUrl = intent.getStringExtra("stampThumbUrl").orEmpty()
        stampName = intent.getStringExtra("stampName").orEmpty()

        endWidth = intent.getIntExtra("endWidth", 0)
        endX = intent.getIntExtra("endX", 0)
        endY = intent.getIntExtra("endY", 0)

        eventId = intent.getStringExtra("eventId").orEmpty()

        binding.ivStampThumb.loadImage {
            imgRes = stampThumbUrl
        }

        binding.tvStampName.text = stampName

        showRotateAnimator.start()

        AnalyticsTracker.logPageView("page_stamp_success", mapOf("stamp_id" to eventId))
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(
            binding.ivBack,
            binding.tvCollect,
        ) {
            when (it.id) {
                // Back closes at once with the same RESULT_OK that collecting gives.
                R.id.iv_back -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                R.id.tv_collect -> {
                    // Fallback 2000 ms after the click, longer than the 1500 ms sequence, so the
                    // page closes even if the set's end callback never comes. The isAlive check
                    // makes it do nothing once the page is gone.
                    binding.tvCollect.postDelayed({
                        if (isAlive()) {
                            showRotateAnimator.cancel()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }, 2000)
                    showReceiveAnim()

                    AnalyticsTracker.logClick(
                        "page_stamp_success", "pos_claim",
                        mapOf("stamp_id" to eventId)
                    )
                }
            }
        }
    }

    /**
     * Empty override swallows the system back action, so the page can be left only through the two
     * buttons or the animation.
     */
    override fun onBackPressed() {}

    /**
     * The extra keys written here must match the ones initData reads.
     */
    companion object StampIntentHelper {

        /**
         * 创建领取图章页面的 Intent
         */
        fun createIntent(
            context: Context,
            stampName: String,
            stampThumbUrl: String,
            endWidth: Int,
            endX: Int,
            endY: Int,
            eventId: String,
        ): Intent {
            val intent = Intent(context, ReceiveStampActivity::class.java)
            intent.putExtra("stampName", stampName)
            intent.putExtra("stampThumbUrl", stampThumbUrl)
            intent.putExtra("endWidth", endWidth)
            intent.putExtra("endX", endX)
            intent.putExtra("endY", endY)
            intent.putExtra("eventId", eventId)
            return intent
        }
    }
}
