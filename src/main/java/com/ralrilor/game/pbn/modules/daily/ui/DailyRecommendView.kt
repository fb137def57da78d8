/*
 * Shows two bitmaps loaded from URLs on an image view: a background drawn at the origin and a
 * foreground painted into a blurred circle. setLoadUrl stores both URLs and posts both loads. Each
 * load uses a UrlBitmapTarget that carries the URL it was started for, and its callbacks compare
 * that tag with the current URL, so results for a replaced URL are ignored. A failed or cleared
 * load sets a pending flag, and the view loads that image again when its window becomes visible.
 */
package com.ralrilor.game.pbn.modules.daily.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Shader.TileMode
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.utils.widget.ImageFilterView

import app.core.GlideUtils

import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import timber.log.Timber

class DailyRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ImageFilterView(context, attrs) {
    private var foregroundBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var gradientShader: Shader? = null
    private var bitmapShader: Shader? = null
    /**
     * Set when a load for the current URL failed or was cleared, or when a foreground bitmap
     * arrived before the view had a size. reloadRes retries only while the flag is set and the
     * matching bitmap is null.
     */
    private var foregroundPending = false
    private var backgroundPending = false
    private val circlePaint: Paint = Paint()
    private val bitmapPaint: Paint = Paint()
    private var foregroundUrl = ""
    private var backgroundUrl = ""
    /**
     * The blur radius is a quarter of the view width, read once on first use. A 400 px wide view
     * gets a 100 px blur, and that radius is kept even if the width changes later.
     */
    private val blurMaskFilter by lazy {
        BlurMaskFilter(width.div(4f), BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * An Activity context counts as alive only while it is neither finishing nor destroyed. Any
     * other context always counts as alive. The load methods skip the Glide request when this is
     * false.
     */
    private val isContextAlive: Boolean
        get() {
            val c = context
            return if (c is Activity) {
                return !c.isDestroyed && !c.isFinishing
            } else {
                true
            }
        }

    init {
        // Software layer so the blur mask filter is applied when drawing
        setLayerType(View.LAYER_TYPE_SOFTWARE,null)
    }

    /**
     * The pending flag is cleared first, so only a new failure for the still-current URL sets it
     * again. The request is sized to the current width and height.
     */
    private fun loadBackground() {
        backgroundPending = false
        val target: UrlBitmapTarget = UrlBitmapTarget(backgroundUrl).apply {
            readyCallback = { resource, url ->
                if (backgroundUrl == url) {
                    backgroundBitmap = resource
                    invalidate()
                }
            }
            failureCallback = {
                if (it == backgroundUrl) {
                    backgroundPending = true
                    backgroundBitmap = null
                }
            }
        }
        if (isContextAlive) {
            GlideUtils.withContext(context)
                .asBitmap()
                .load(backgroundUrl)
                .centerCrop()
                .override(width, height)
                .priority(Priority.HIGH)
                .into(target)
        }
    }

    /**
     * Works like loadBackground. The ready callback also builds the bitmap and gradient shaders
     * that onDraw paints through circlePaint.
     */
    private fun loadForeground() {
        foregroundPending = false
        val target: UrlBitmapTarget = UrlBitmapTarget(foregroundUrl).apply {
            readyCallback = onReady@{ resource, url ->
                if (foregroundUrl == url) {
                    // A bitmap that arrives while the view has no size is dropped and marked
                    // pending, so reloadRes loads it again later.
                    if (width <= 0 || height <= 0) {
                        foregroundPending = true
                        return@onReady
                    }
                    foregroundBitmap = resource
                    bitmapShader = BitmapShader(resource, TileMode.CLAMP, TileMode.CLAMP)
                    // Nearly square views get a smaller gradient radius
                    gradientShader =
                        if (width.minus(height) <= 50) {
                            RadialGradient(
                                width / 2f,
                                width / 2f,
                                width / 4f,
                                Color.TRANSPARENT,
                                Color.TRANSPARENT,
                                TileMode.CLAMP
                            )
                        } else {
                            // For a 600×400 view, the difference of 200 is more than 50, so the
                            // radius is 600 / 1.5 = 400.
                            RadialGradient(
                                width / 2f,
                                width / 2f,
                                width / 1.5f,
                                Color.TRANSPARENT,
                                Color.TRANSPARENT,
                                TileMode.CLAMP
                            )
                        }
                    // The gradient is composed over the clamped bitmap shader in view coordinates.
                    // The circle therefore shows the matching area of the centre-cropped bitmap.
                    circlePaint.setShader(
                            ComposeShader(bitmapShader!!, gradientShader!!, PorterDuff.Mode.SRC_OVER)
                        )
                    invalidate()
                }
            }
            failureCallback = {
                if (it == foregroundUrl) {
                    foregroundPending = true
                    foregroundBitmap = null
                }
            }
        }
        if (isContextAlive) {
            GlideUtils.withContext(context)
                .asBitmap()
                .load(foregroundUrl)
                .centerCrop()
                .override(width, height)
                .priority(Priority.HIGH)
                .into(target)
        }
    }

    /**
     * Called only when the window becomes visible. It retries a load only if that load had failed
     * or was cleared, its bitmap is null and its URL is non-empty.
     */
    private fun reloadRes() {
        if (backgroundPending && backgroundBitmap == null && !TextUtils.isEmpty(
                backgroundUrl
            )
        ) {
            loadBackground()
        }
        if (foregroundPending && foregroundBitmap == null && !TextUtils.isEmpty(foregroundUrl)) {
            loadForeground()
        }
    }

    /**
     * The background is drawn unscaled at (0,0) and depends on the request's override size to fill
     * the view. The circle is centred horizontally at y = width/2. For a 400×300 view, the
     * difference is 100, so the radius is 200. Any view whose width is less than its height takes
     * the width/4 branch.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Timber.e("onDraw")
        val bg = backgroundBitmap
        if (bg != null && !bg.isRecycled && canvas != null) {
            canvas.drawBitmap(bg, 0f, 0f, bitmapPaint)
        }
        val fg = foregroundBitmap
        if (fg != null && !fg.isRecycled && width > 0 && height > 0) {
            circlePaint.maskFilter = blurMaskFilter
            if (width.minus(height) <= 50) {
                canvas?.drawCircle(width / 2f, width / 2f, width / 4f, circlePaint)
            } else {
                canvas?.drawCircle(width / 2f, width / 2f, width / 2f, circlePaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            reloadRes()
        }
    }

    /**
     * Both bitmaps are cleared right away. The loads are posted to the view's queue, so they run
     * after layout work already queued and can use the measured size.
     */
    fun setLoadUrl(foregroundUrl: String, backgroundUrl: String) {
        Timber.e("setLoadUrl")
        foregroundBitmap = null
        backgroundBitmap = null
        this.backgroundUrl = backgroundUrl
        this.foregroundUrl = foregroundUrl
        post {
            loadBackground()
            loadForeground()
        }
    }

    /**
     * A Glide target that reports results with the URL it was created for. onLoadCleared goes to
     * the failure callback, so a bitmap that Glide clears is dropped from the field and marked
     * pending rather than drawn again.
     */
    inner class UrlBitmapTarget(urlTag: String) : CustomTarget<Bitmap>() {

        var urlTag: String = urlTag

        var readyCallback: ((Bitmap, String) -> Unit)? = null

        var failureCallback: ((String) -> Unit)? = null

        override fun onLoadCleared(placeholder: Drawable?) {
            failureCallback?.invoke(urlTag)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            failureCallback?.invoke(urlTag)
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            readyCallback?.invoke(resource, urlTag)
        }

    }

}
