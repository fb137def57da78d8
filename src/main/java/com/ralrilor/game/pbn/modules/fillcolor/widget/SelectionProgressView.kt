/*
 * Draws a round color-group button clipped to a superellipse, with a pie-shaped progress wedge, a
 * smaller scale when unselected and an animated check mark when the group is done. draw translates
 * to the center, applies the unselected and animation scales, fills the group color, then calls
 * drawSelection for the wedge and finally draws either the text or the growing check. setProgress,
 * setSelected, setThemeDark and the animator only change fields and request a redraw.
 * startDoneAnim and stopDoneAnim share showDoneAnim, which decides both whether the check is drawn
 * and whether onEnd fires.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils

import app.core.SuperellipsePath

import timber.log.Timber

/**
 *
 * 类描述:涂色界面的选择进度
 */
class SelectionProgressView constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val selectedPaint = Paint() // 选中的背景 Paint
    private val arcPaint = Paint() // 圆弧背景 Paint
    private val checkPaint = Paint() // 勾线
    private val groupPaint = Paint()

    private val arcBounds = RectF()
    /**
     * Used in drawSelection to shrink the inner group fill so that a ring of the wedge stays
     * visible around it.
     */
    private val selectedScale = 0.8333333f
    val unSelectScale = 0.8333333f

    /**
     * 选中的进度,0~1
     */
    private var progress = 0.5f

    private val checkPath = Path()

    private val clipShape = SuperellipsePath()

    /**
     * When this is null, no group fill is drawn and only the wedge and text show.
     */
    var groupColor: Int? = null
    private var scaleValue = 1f

    private var animatedFraction = 0f

    init {
        selectedPaint.color = Color.WHITE
        selectedPaint.alpha = 40 * 255 / 100
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.isAntiAlias = true

        arcPaint.color = Color.BLACK
        arcPaint.style = Paint.Style.FILL
        arcPaint.isAntiAlias = true

        groupPaint.style = Paint.Style.FILL
        groupPaint.isAntiAlias = true

        checkPaint.color = Color.BLACK
        checkPaint.strokeCap = Paint.Cap.ROUND
        checkPaint.strokeWidth = SizeUtils.dp2px(3.5f).toFloat()
        checkPaint.style = Paint.Style.STROKE
    }

    /**
     * Called after draw has moved the origin to the center. It draws a pie wedge and then redraws
     * the group fill on a smaller clipped shape, so the progress shows as a ring. The scale and
     * clip it applies are not restored here and stay in effect for the rest of draw.
     */
    private fun drawSelection(canvas: Canvas?) {
        if (isSelected)
        // 绘制背景
            canvas?.drawCircle(0f, 0f, width.toFloat(), selectedPaint)
        // The sweep starts at 270°, which is the top, and runs clockwise, so progress 0.25 sweeps
        // 90° to the 3 o'clock position. useCenter = true makes it a filled wedge.
        canvas?.drawArc(arcBounds, 270F, 360 * progress, true, arcPaint)

        canvas?.scale(selectedScale, selectedScale)
        // 裁剪
        canvas?.clipPath(clipShape.path)
        // 绘制组的背景
        groupColor?.let {
            groupPaint.color = it
            canvas?.drawCircle(0f, 0f, width.toFloat(), groupPaint)
        }

    }

    private var pathMeasure: PathMeasure? = null
    /**
     * Builds a three-point check from fractions of the view size. PathMeasure lets draw take a
     * prefix of it whose length grows with the animation.
     */
    private fun buildCheckPath() {
        val check = Path()
        check.moveTo(0.33891213f * width, 0.46861926f * height)
        check.lineTo(0.46861926f * width, 0.6820084f * height)
        check.lineTo(0.7112971f * width, 0.32635984f * height)

        pathMeasure = PathMeasure(check, false)

    }

    /**
     * Draws the group shape itself around the origin, then moves the origin back so that
     * super.draw places the text as usual.
     */
    override fun draw(canvas: Canvas) {
        canvas?.save()
        canvas?.translate(width / 2f, height / 2f)

        // 未选中，进行缩放
        if (!isSelected)
            canvas?.scale(unSelectScale, unSelectScale)
        // During the done animation, the scale falls from 1 to unSelectScale on top of any
        // unselected scale.
        if (showDoneAnim && progress >= 1f)
        // 进行中
            canvas?.scale(scaleValue, scaleValue)

        // 裁剪
        canvas?.clipPath(clipShape.path)
        // 绘制组的背景
        groupColor?.let {
            groupPaint.color = it
            canvas?.drawCircle(0f, 0f, width.toFloat(), groupPaint)
        }

        // 绘制选择进度
        if (progress > 0f || isSelected)
            drawSelection(canvas)

        canvas?.translate(-width / 2f, -height / 2f)

        // Once the done animation has started and progress is full, the check replaces the text.
        // It stays until showDoneAnim is cleared, including after the animator ends.
        if (showDoneAnim && progress >= 1f) {
            pathMeasure?.apply {
                checkPath.reset()
                // Draws the first animatedFraction of the check's total length, so at 0.5 half the
                // stroke is visible.
                getSegment(0f, length * animatedFraction, checkPath, true)
                canvas?.drawPath(checkPath, checkPaint)
            }
        } else
            super.draw(canvas)

        canvas?.restore()
    }

    private var doneAnimator: ValueAnimator? = null

    /**
     * 涂色完成后执行的动画
     */
    private var showDoneAnim = false  // 是否执行完成涂色的动画

    /**
     * Ignored while showDoneAnim is already set, so repeated calls neither restart the animation
     * nor invoke onEnd again. The call forces full progress so the check branch in draw applies.
     */
    fun startDoneAnim(onEnd: (() -> Unit)? = null) {
        if (showDoneAnim) {
            Timber.tag("select_anim").d("startDoneAnim 正在执行动画 ==============${text}");
            return
        }

        progress=1f
        showDoneAnim = true
        // 选中效果
        scaleValue = 1f
        animatedFraction = 0f // 完成动画

        doneAnimator = ValueAnimator.ofFloat(0F, 1F)
        Timber.tag("select_anim").d("startDoneAnim 开始执行动画 ==============${text}");
        doneAnimator?.apply {
            duration = 300
            addUpdateListener { animator ->
                this@SelectionProgressView.animatedFraction = animator.animatedValue as Float
                // Over 300 ms the scale goes from 1 to 0.8333; at fraction 0.5 it is 1 − 0.5 ×
                // 0.1667 ≈ 0.917.
                scaleValue = 1f - animatedFraction * (1f - unSelectScale)
                invalidate()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // cancel() also ends up here, and stopDoneAnim clears the flag before
                    // cancelling, so onEnd runs only when the animation completes without being
                    // stopped.
                    if (showDoneAnim) {
                        onEnd?.invoke()
                        Timber.tag("select_anim").d("onAnimationEnd 动画正常结束了 ============== ${text}");

                    } else {
                        Timber.tag("select_anim").d("onAnimationEnd 动画被停止了 ============== ${text}");
                    }
                }
            })

            start()
        }
    }

    /**
     * 停止本次动画
     */
    fun stopDoneAnim() {
        // Resets the scale and the check length and clears the flag before cancelling, so the end
        // listener sees a stopped animation and draw shows the text again.
        if (showDoneAnim) {
            Timber.tag("select_anim").d("stopDoneAnim 停止动画了 ============== ${text}");
            scaleValue = 1f
            animatedFraction = 0f
            showDoneAnim = false
            doneAnimator?.cancel()
        } else
            Timber.tag("select_anim").d("stopDoneAnim showDoneAnim is false============== ${text}");
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipShape.updatePath(w / 2, h / 2)
        arcBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // A negative inset grows the rectangle to three times the view size, and the offset then
        // centers it on the origin; for w = h = 100 this gives −150..150. That way the wedge
        // covers the whole clipped shape.
        arcBounds.inset(-w.toFloat(), -h.toFloat())
        arcBounds.offset(-w / 2f, -h / 2f)
        // The check path depends on the size, so it is rebuilt on every resize.
        buildCheckPath()
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // postInvalidate posts the redraw through the view's message queue, so this can be called
        // from a non-UI thread.
        postInvalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Runs only when no done animation is running or finished, so deselecting a completed
        // button keeps its check.
        if (!isSelected && !showDoneAnim) { // 设置没有被选中
            Timber.tag("select_anim").w("setSelected ============== ${text}")
            scaleValue = 1f
            animatedFraction = 0f
            showDoneAnim = false
            doneAnimator?.cancel()
            invalidate()
        }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // Keeps the check stroke in the same color as the text it replaces.
        checkPaint.color = color
    }

    fun setThemeDark(isDark: Boolean) {
        if (isDark) {
            // 当前夜间模式
            selectedPaint.color = Color.BLACK
            selectedPaint.alpha = 20 * 255 / 100
            arcPaint.color = Color.BLACK
            arcPaint.alpha = 50 * 255 / 100
        } else {
            selectedPaint.color = Color.WHITE
            selectedPaint.alpha = 20 * 255 / 100
            arcPaint.color = Color.WHITE
            arcPaint.alpha = 50 * 255 / 100
        }
        invalidate()
    }
}
