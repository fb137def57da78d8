/*
 * Loads an image with Glide into a bitmap sized to the view and reveals it as a blurred circle
 * that grows from the centre, then draws the plain image. setBloomUrl starts a posted load whose
 * callbacks put the bitmap and a composed shader on bloomPaint. startBloomAnim drives
 * bloomProgress, and onDraw picks the circle or the full bitmap from isShowRealBeforeAnim. A
 * failed load is retried when the window becomes visible again.
 */
package com.ralrilor.game.pbn.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ComposeShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.core.GlideUtils

import timber.log.Timber

import kotlin.math.max
import kotlin.math.min

class BloomView : androidx.constraintlayout.utils.widget.ImageFilterView {

    private var bloomBitmap: Bitmap? = null

    /**
     * Goes from 0 to 2, and onDraw uses max(width, height) / 2 * bloomProgress as the radius, so a
     * 400x300 view ends at radius 400, past its corners.
     */
    private var bloomProgress: Float = 0f
    private val bloomPaint: Paint = Paint()
    /**
     * False while the animation runs, so onDraw draws the blurred circle; set true at animation
     * end so the whole bitmap is drawn without blur.
     */
    var isShowRealBeforeAnim = false
    private var bitmapShader: Shader? = null
    private var shader: Shader? = null
    private var contentWidth = 0
    private var contentHeight = 0
    private var bloomUrl = ""
    private val emptyMatrix by lazy {
        Matrix()
    }
    /**
     * Created on first use in onDraw with a radius of a quarter of the width at that time, such as
     * 100 for a 400-pixel view, and not rebuilt if the size changes.
     */
    private val blurMaskFilter by lazy {
        BlurMaskFilter(width / 4f, BlurMaskFilter.Blur.NORMAL)
    }
    var bloomEndAction: (() -> Unit)? = null
    private var anim: ValueAnimator? = null
    private var bloomLoadFail = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Renders in a software layer, where the blur mask filter set on bloomPaint is applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Carries the URL it was requested for so callbacks can ignore results for a URL that has
     * since been replaced; a cleared load is reported as a failure.
     */
    inner class BitmapTarget(var urlTag: String) : CustomTarget<Bitmap>() {
        var readyCallback: ((Bitmap, String) -> Unit)? = null
        var failCallback: ((String) -> Unit)? = null

        override fun onLoadCleared(placeholder: Drawable?) {
            failCallback?.invoke(urlTag)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            failCallback?.invoke(urlTag)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            readyCallback?.invoke(resource, urlTag)
        }
    }

    private fun isContextAvail(context: Context): Boolean {
        if (context is Activity) {
            return !(context.isDestroyed || context.isFinishing)
        }
        return true
    }

    private fun loadBloomUrl() {
        bloomLoadFail = false
        val bitmapTarget = BitmapTarget(bloomUrl).apply {
            // Accepts the bitmap only for the current bloomUrl and a view with a size. It then
            // composes the bitmap shader with a gradient centred on the view with radius
            // min(width, height) / 1.5.
            readyCallback = { it, urlTag ->
                if (urlTag == bloomUrl && width > 0 && height > 0) {
                    bloomBitmap = it
                    bitmapShader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    shader = RadialGradient(
                        width / 2f,
                        height / 2f,
                        min(width, height) / 1.5f, 0, 0,
                        Shader.TileMode.CLAMP
                    )
                    bloomPaint.shader =
                        ComposeShader(bitmapShader!!, shader!!, PorterDuff.Mode.SRC_OVER)
                    invalidate()
                }
            }
            failCallback = {
                if (it == bloomUrl) {
                    bloomLoadFail = true
                    bloomBitmap = null
                }
            }
        }
        // With a destroyed or finishing Activity no request is made and bloomLoadFail stays false,
        // so reloadRes will not retry.
        if (isContextAvail(context)) {
            GlideUtils.withContext(context)
                .asBitmap()
                .load(bloomUrl)
                .centerCrop()
                .override(width, height)
                .priority(Priority.HIGH)
                .into(bitmapTarget)
        }
    }

    private fun reloadRes() {
        if (bloomLoadFail && bloomBitmap == null && !TextUtils.isEmpty(bloomUrl)) {
            loadBloomUrl()
        }
    }

    /**
     * Cancelling a running ValueAnimator also delivers onAnimationEnd, so bloomEndAction still
     * runs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
        anim = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Timber.e("onDraw")
        if (bloomBitmap == null || bloomBitmap!!.isRecycled || width <= 0 || height <= 0) return
        if (isShowRealBeforeAnim) {
            bloomPaint.maskFilter = null
            canvas?.drawBitmap(bloomBitmap!!, emptyMatrix, bloomPaint)
        } else {
            bloomPaint.maskFilter = blurMaskFilter
            val radius = max(width, height) / 2f * bloomProgress
            canvas?.drawCircle(width / 2f, height / 2f, radius, bloomPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentWidth = w
        contentHeight = h
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            reloadRes()
        }
    }

    /**
     * Drops the old bitmap at once so onDraw stops drawing it. The load is posted, so width and
     * height, passed to Glide and checked in the ready callback, are read later.
     */
    fun setBloomUrl(bloomUrl: String) {
        Timber.e("setLoadUrl")
        bloomBitmap = null
        this.bloomUrl = bloomUrl
        post {
            loadBloomUrl()
        }
    }

    fun startBloomAnim() {
        isShowRealBeforeAnim = false
        // Runs from 0 to 2 over 1500 ms on an accelerating curve; updates are skipped once the
        // Activity is gone.
        anim = ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener {
                if (isContextAvail(context)) {
                    bloomProgress = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        anim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                isShowRealBeforeAnim = true
                bloomEndAction?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        anim?.duration = 1500L
        anim?.interpolator = AccelerateInterpolator()
        anim?.start()
    }

}
