/*
 * Shows an image clipped to clipShape's path and, while isLock is true, covers it with a flat
 * overlay colour and a centred white "?" in a fixed font.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import app.core.SuperellipsePath
import com.ralrilor.game.pbn.R
import kotlin.jvm.JvmOverloads

class JourneySceneIcon @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

  //是否锁定
  var isLock: Boolean = true
    set(value) {
      field = value
      invalidate()
    }

  private val clipShape = SuperellipsePath()

  private val overlayPaint: Paint = Paint().apply {
    color = resources.getColor(R.color.color_cab7c0)
  }

  private val lockTextPaint: TextPaint = TextPaint().apply {
    textSize = resources.getDimension(R.dimen.dp_20)
    color = Color.WHITE
    style = Paint.Style.FILL
    isAntiAlias = true
    typeface = ResourcesCompat.getFont(context, R.font.ballo_regular)
    textAlign = Paint.Align.CENTER
  }

  private val textBounds = Rect()

  init {
    // The glyph and paint never change, so its bounds are measured once here rather than on every
    // draw.
    lockTextPaint.getTextBounds("?", 0, 1, textBounds)
  }

  override fun onDraw(canvas: Canvas?) {
    clipShape.updatePath(width / 2, height / 2)
    // The clip is applied with the origin at the view centre, then the origin is restored so the
    // image and overlay draw in normal coordinates while staying clipped.
    canvas?.translate(width / 2f, height / 2f)
    canvas?.clipPath(clipShape.path)
    canvas?.translate(-width / 2f, -height / 2f)
    super.onDraw(canvas)
    if (isLock) {
      canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
      val textTop = (textBounds.top + textBounds.bottom) / 2
      canvas?.drawText("?", width / 2f, height / 2f - textTop, lockTextPaint)
    }
  }
}
