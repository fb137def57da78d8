/*
 * Draws a round music button that pulses and spins while playing and shows a static pause image
 * otherwise. startAnimation clears the paused flag and runs two linked animators that write the
 * outer ring alpha, the center bitmap alpha and rotationAngle, invalidating on every frame so
 * onDraw reads those fields. release sets paused, cancels the animators and restores the idle
 * colors, and it also runs on detach. All geometry comes from onSizeChanged, which derives the
 * center, both radii and the destination rectangles from the view size; until it runs those
 * rectangles are null and the bitmaps that use them are skipped.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.ralrilor.game.pbn.R

import timber.log.Timber

/**
 *
 * 类描述:音乐播放的view
 */
class MusicPlayerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Puts the view into its paused look: onDraw then draws the pause image instead of the rings
     * and rotating center, and the angle restarts at 0 on the next start.
     */
    fun release() {
        Timber.tag("music_player").w("MusicPlayerView onDestroy")
        paused = true
        animatorSet?.cancel()
        rotationAngle = 0F
        paintOutside.setColor(Color.parseColor("#977084"))
        paintOutside.setAlpha(outsideAlpha)
        paintInner.setColor(Color.parseColor("#CAB7C0"))

        invalidate()
    }

    /**
     * Switches to the playing colors and restarts the pulse and spin from zero. Calling it again
     * while playing is allowed because the previous set is cancelled first.
     */
    fun startAnimation() {
        paused = false

        paintOutside.setColor(Color.parseColor("#9B4FE7"))
        paintOutside.setAlpha(outsideAlpha)
        paintInner.setColor(Color.parseColor("#9B4FE7"))

        // Cancels any running set so that two sets never write the same paints and angle.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        val animatorSize = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                val value = it.animatedValue as Float
                // The outer ring fades out over the first half of each pass and back in over the
                // second half. Since outsideAlpha is 76, a value of 90 or 270 gives 38, 180 gives
                // 0, and 0 or 360 gives 76. The REVERSE repeat mode then runs the next pass from
                // 360 back to 0.
                if (value <= 180F)
                    paintOutside.setAlpha((outsideAlpha - outsideAlpha * (value / 180F)).toInt())
                else
                    paintOutside.setAlpha((outsideAlpha - outsideAlpha * ((360F - value) / 180F)).toInt())
                // The center bitmap alpha falls linearly from 255 at 0 to 76 at 360, and the
                // reversed pass brings it back up.
                centerBiatmapPaint.setAlpha((255 * (1 - value * 0.7f / 360)).toInt())
                invalidate()
            }
        }

        // Uses the default RESTART repeat mode, so the center bitmap turns one full clockwise
        // revolution every 3000 ms without reversing.
        val animatorRotate = ValueAnimator.ofFloat(0F, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 3000
            addUpdateListener {
                rotationAngle = it.animatedValue as Float

                invalidate()
            }
        }
        animatorSet?.play(animatorSize)?.with(animatorRotate)
        animatorSet?.start()
    }

    private val center = PointF(0F, 0F)
    private var innerRadius = 0F
    private var outerRadius = 0F
    /**
     * This is 30% of full opacity: 0.3 × 255 = 76.5, which truncates to 76.
     */
    private val outsideAlpha = (0.3F * 255).toInt()

    private val biatmapPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = Color.parseColor("#000000")
            style = Paint.Style.FILL
        }
    }

    private val centerBiatmapPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = Color.parseColor("#000000")
            style = Paint.Style.FILL
        }
    }

    private val paintOutside: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = Color.parseColor("#669B4FE7")
            alpha = outsideAlpha
            style = Paint.Style.FILL
        }
    }
    private val paintInner: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = Color.parseColor("#999B4FE7")
            style = Paint.Style.FILL
        }
    }
    private val circleBounds = RectF()

    /**
     * Decoding the bitmap also fills bgSrcRect, so the source rectangle exists only after this
     * delegate is first read.
     */
    private val bitmapBg: Bitmap by lazy {
        val srcBgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_music_bg)
        bgSrcRect = Rect(0, 0, srcBgBitmap.getWidth(), srcBgBitmap.getHeight())
        srcBgBitmap
    }

    private val bitmapBgPause: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.mipmap.icon_music_pause_bg)
    }
    /**
     * Like bitmapBg, the first read fills centerSrcRect with the full bitmap bounds.
     */
    private val bitmapCenter: Bitmap by lazy {
        val centerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_music_center)
        centerSrcRect = Rect(0, 0, centerBitmap.width, centerBitmap.height)
        centerBitmap.setHasAlpha(true)
        centerBitmap
    }

    // 背景bitmap
    private var bgSrcRect: Rect? = null
    private var bgDstRect: RectF? = null

    // 居中的bitmap
    private var centerSrcRect: Rect? = null
    private var centerDstRect: RectF? = null

    private var paused = false
    private var rotationAngle = 0F

    private var animatorSet: AnimatorSet? = null

    /**
     * Stops the animators when the view leaves the window, so they no longer hold the view and
     * keep invalidating it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        Timber.tag("music_player").w("MusicPlayerView onDetachedFromWindow")
    }

    /**
     * Adds anti-aliasing and bitmap filtering to every paint used while drawing, which smooths the
     * scaled and rotated bitmaps.
     */
    val bitmapFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // start set filter
        canvas?.setDrawFilter(bitmapFilter)
        if (bgDstRect != null)
            // bitmapBg is evaluated before bgSrcRect, so the lazy decode has already set the
            // source rectangle when this call reads it.
            canvas?.drawBitmap(bitmapBg, bgSrcRect, bgDstRect!!, biatmapPaint)

        if (!paused) {
            canvas?.drawCircle(center.x, center.y, outerRadius, paintOutside)
            canvas?.drawCircle(center.x, center.y, innerRadius, paintInner)
            // The save and restore pair keeps the rotation confined to the center bitmap; the
            // rings are already drawn and are not rotated.
            canvas?.save()
            canvas?.rotate(rotationAngle, center.x, center.y)
            Timber.d("当前的旋转角度：$rotationAngle")
            if (centerDstRect != null)
                canvas?.drawBitmap(bitmapCenter, centerSrcRect, centerDstRect!!, centerBiatmapPaint)
            canvas?.restore()
        } else {
            // A null source rectangle draws the whole pause image, scaled into circleBounds, which
            // matches the outer ring's square.
            canvas?.drawBitmap(bitmapBgPause, null, circleBounds, biatmapPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w.toFloat() / 2F
        center.y = h.toFloat() / 2F
        // Both radii scale with the width alone. For w = 88, outerRadius = 88×24/44/2 = 24 and
        // innerRadius = 88×18/44/2 = 18.
        outerRadius = w * 24 / 44F / 2
        innerRadius = w * 18 / 44F / 2
        bgDstRect = RectF(0F, 0F, w.toFloat(), h.toFloat())
        // The rotating center bitmap is fitted to the inner circle's bounding square.
        centerDstRect = RectF(center.x - innerRadius, center.y - innerRadius, center.x + innerRadius, center.y + innerRadius)
        circleBounds.set(center.x - outerRadius, center.y - outerRadius, center.x + outerRadius, center.y + outerRadius)
    }

}
