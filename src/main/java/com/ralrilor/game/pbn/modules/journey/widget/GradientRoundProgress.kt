/*
 * Draws a circular progress ring: a full background circle, then an arc swept in proportion to
 * progress over max, optionally shaded with a three-colour linear gradient. Style values are read
 * once from XML attributes in init, and afterwards only max, progress and the text formatter can
 * change, each calling invalidate. Each draw pass reconfigures the paints from the current fields,
 * then shows either text or, once progress reaches max, a check mark. Centre and radius come from
 * width alone, so the view is expected to be square.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ralrilor.game.pbn.R
import kotlin.jvm.JvmOverloads

/**
 * 描述：
 * 实现渐变的圆形进度条
 */
class GradientRoundProgress @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
  /**

   *设置文字格式

   */

  fun setTextFormat(textFormat: (progress: Int, max: Int) -> String) {
    // Stores the formatter and invalidates so the new text appears on the next draw.
    this.textFormat = textFormat
    invalidate()
  }

  /**
   * When null, drawText falls back to the "progress/max" form, e.g. "40/100".
   */
  private var textFormat: ((progress: Int, max: Int) -> String)? = null

  /**

   *设置是否显示文字

   */

  private var showText: Boolean = true

  /**

   *设置文字颜色

   */

  private var textColor: Int = -0x1000000

  /**

   *设置文字字体

   */

  private var typeface: Typeface? = null

  /**
   * Stays 0 unless r_text_size is set in XML; there is no public setter.
   */
  private var textSize = 0f

  /**

   *圆环的颜色

   */

  private var backgroundColor: Int = -0x777778

  /**

   *圆环的宽度

   */

  private var strokeWidth: Float = 15f

  /**

   *圆环进度的颜色

   */

  private var progressColor: Int = Color.GREEN

  /**

   *圆环进度的宽度

   */

  private var progressStrokeWidth: Float = 15f

  /**

   *最大进度

   */

  var max = 100
    set(value) {
      field = value
      invalidate() ///刷新视图
    }

  /**

   *当前进度

   */

  var progress: Int = 0
    set(value) {
      // Not clamped: any value at or above max makes draw switch from text to the check mark when
      // showCheck is set.
      field = value
      invalidate() ///刷新视图
    }

  /**
   *圆环开始绘制的角度
   */
  private var startAngle: Int = -90

  /**
   * 设置渐变的开始颜色
   */
  private var gradientStartColor: Int = Color.RED

  /**
   * 设置渐变的中间颜色
   */
  private var gradientMidColor: Int = Color.GREEN

  /**
   * 设置渐变的结束颜色
   */
  private var gradientEndColor: Int = Color.BLUE

  /**
   * 是否启用渐变效果
   */
  private var gradientEnabled: Boolean = true

  /**
  完成的时候是否显示对勾
   */
  private var showCheck: Boolean = true

  /**
   *底部圆环的画笔
   */
  private val backgroundPaint = Paint()

  /**
   *进度圆环画笔
   */
  private val progressPaint = Paint()
  /**
   *文字画笔
   */
  private val textPaint = TextPaint()

  /**
   *对勾画笔
   */
  private val checkPaint = Paint()

  /**
   * Reused by drawProgress on each pass instead of allocating a new rectangle per frame.
   */
  private val arcRect = RectF()

  init {
    if (attrs != null) {///获取自定义属性
      val typedArray = context.theme.obtainStyledAttributes(
        attrs, R.styleable.GradientRoundProgress, defStyleAttr, 0
      )
      typedArray.apply {
        val n = indexCount
        if (n > 0) {
          for (i in 0 until n) {
            // Only attributes actually present in XML are visited, so every field not listed keeps
            // its declared default.
            when (val index = getIndex(i)) { ///设置底部圆环的颜色
              R.styleable.GradientRoundProgress_r_background_color -> backgroundColor =
                getColor(
                  index, -0x777778
                )
              ///圆环的宽度
              R.styleable.GradientRoundProgress_r_background_stroke_width -> strokeWidth =
                getDimension(
                  index, 0f
                )
              ///渐变结束颜色
              R.styleable.GradientRoundProgress_r_gradient_end_color -> gradientEndColor =
                getColor(
                  index, Color.BLUE
                )
              ///是否启用渐变
              R.styleable.GradientRoundProgress_r_gradient_enabled -> gradientEnabled = getBoolean(
                index, true
              )
              ///设置圆环的最大值
              R.styleable.GradientRoundProgress_r_max -> max = getInt(index, 0)
              ///渐变中心颜色
              R.styleable.GradientRoundProgress_r_gradient_mid_color -> gradientMidColor =
                getColor(
                  index, Color.GREEN
                )
              ///当前进度
              R.styleable.GradientRoundProgress_r_progress -> progress = getInt(index, 0)
              ///进度圆环的颜色
              R.styleable.GradientRoundProgress_r_progress_color -> progressColor = getColor(
                index, Color.GREEN
              )
              ///进度圆环的宽度
              R.styleable.GradientRoundProgress_r_progress_stroke_width -> progressStrokeWidth =
                getDimension(
                  index, 0f
                )
              ///设置是否显示对勾
              R.styleable.GradientRoundProgress_r_show_check -> showCheck = getBoolean(index, true)
              ///设置圆环开始角度
              R.styleable.GradientRoundProgress_r_start_angle -> startAngle = getInt(index, 0)
              ///渐变开始颜色
              R.styleable.GradientRoundProgress_r_gradient_start_color -> gradientStartColor =
                getColor(
                  index, Color.RED
                )
              ///文字颜色
              R.styleable.GradientRoundProgress_r_text_color -> textColor = getColor(
                index, -0x1000000
              )
              ///设置文字字体
              R.styleable.GradientRoundProgress_r_text_font -> typeface =
                ResourcesCompat.getFont(context, getResourceId(index, -1))
              ///是否显示文字
              R.styleable.GradientRoundProgress_r_show_text -> showText = getBoolean(index, true)
              ///设置文字大小
              R.styleable.GradientRoundProgress_r_text_size -> textSize = getDimension(index, 0f)
              else -> {}
            }
          }
        }
        // Returns the TypedArray to the system once all values are read; it must not be used after
        // this.
        recycle()
      }
    }
  }


  /**
   *画背景圆环
   */
  private fun drawBackground(canvas: Canvas) {

    // Centre and radius both come from width, and the circle is inset by half the stroke so the
    // ring stays inside the view: width 200 with stroke 15 gives radius 92.5 around (100,100).
    val mRadius = width / 2f

    backgroundPaint.strokeWidth = strokeWidth

    backgroundPaint.color = backgroundColor

    backgroundPaint.isAntiAlias = true

    backgroundPaint.style = Paint.Style.STROKE

    canvas.drawCircle(mRadius, mRadius, mRadius - strokeWidth / 2, backgroundPaint)

  }

  /**
   * 绘制对勾
   */
  private fun drawCheck(canvas: Canvas) {

    checkPaint.strokeWidth = progressStrokeWidth

    checkPaint.color = progressColor

    checkPaint.isAntiAlias = true

    checkPaint.style = Paint.Style.STROKE

    checkPaint.strokeCap = Paint.Cap.ROUND

    if (gradientEnabled) {///渐变画笔更改

      // The shader spans from the top-left corner to (width/3, height) and clamps beyond that, so
      // it overrides the plain colour set above.
      checkPaint.shader = LinearGradient(

        0f, 0f, width / 3f, height.toFloat(),

        intArrayOf(gradientStartColor, gradientMidColor, gradientEndColor), null, Shader.TileMode.CLAMP

      )

    }

    // Four floats per segment give two strokes, (10,18)->(16,25) and (16,25)->(26,13) in 36ths of
    // the size; for a 360-pixel square that is (100,180) to (160,250) to (260,130).
    val floatArray = floatArrayOf(
      width * 10f / 36, height * 18f / 36, width * 16f / 36, height * 25f / 36,

      width * 16f / 36, height * 25f / 36, width * 26f / 36, height * 13f / 36
    )

    canvas.drawLines(floatArray, checkPaint)

  }

  /**
   * 绘制进度
   */
  private fun drawProgress(canvas: Canvas) {

    val mRadius = width / 2f

    val mRingRadius = mRadius - progressStrokeWidth / 2

    progressPaint.strokeWidth = progressStrokeWidth

    progressPaint.color = progressColor

    progressPaint.isAntiAlias = true

    progressPaint.style = Paint.Style.STROKE

    progressPaint.strokeCap = Paint.Cap.ROUND

    if (gradientEnabled) {///渐变画笔更改

      progressPaint.shader = LinearGradient(

        0f, 0f, width / 3f, height.toFloat(),

        intArrayOf(gradientStartColor, gradientMidColor, gradientEndColor), null, Shader.TileMode.CLAMP

      )

    }

    // A square of side 2*mRingRadius centred in the view, matching the stroke-centred circle of
    // drawBackground when both stroke widths are equal.
    arcRect.set(mRadius - mRingRadius, mRadius - mRingRadius, mRadius + mRingRadius, mRadius + mRingRadius)


    // Sweep angle in whole degrees from integer maths: progress 25 of max 100 gives 25*360/100 =
    // 90, a quarter ring clockwise from startAngle, which defaults to -90 (the top).
    val endAngle = progress * 360 / max ///绘制扇形的进度

    //画圆圈

    canvas.drawArc(arcRect, startAngle.toFloat(), endAngle.toFloat(), false, progressPaint)

  }

  private val textBounds = Rect()
  private fun drawText(canvas: Canvas) {
    val text = textFormat?.invoke(progress, max) ?: "$progress/$max" ///文字内容
    textPaint.textSize = textSize ///画笔绘制文字大小
    textPaint.color = textColor ///画笔绘制文字颜色
    textPaint.style = Paint.Style.FILL
    textPaint.isAntiAlias = true
    textPaint.typeface = typeface
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.getTextBounds(text, 0, text.length, textBounds)
    // Bounds are relative to the baseline, so top is negative; e.g. top -30 and bottom 10 give
    // -10, and moving the baseline down by 10 centres the glyph box vertically.
    val wordCenter = (textBounds.top + textBounds.bottom) / 2
    val xPos = width / 2f
    val yPos = height / 2f - wordCenter
    canvas.drawText(text, xPos, yPos, textPaint)
  }

  /**
   * Overrides draw rather than onDraw, so the ring is painted after everything super.draw renders
   * and lies on top of it.
   */
  override fun draw(canvas: Canvas?) {
    super.draw(canvas)
    canvas?.let {
      drawBackground(it)
      drawProgress(it)
      // Below max only text can show; at or above max the check replaces the text, and text is
      // drawn only when the check is turned off.
      if (progress < max) {
        if (showText) {
          drawText(it)
        }
      } else {
        if (showCheck) {
          drawCheck(it)
        } else {
          if (showText) {
            drawText(it)
          }
        }
      }
    }
  }

}
