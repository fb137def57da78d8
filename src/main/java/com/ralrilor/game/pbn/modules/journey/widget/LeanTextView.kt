/*
 * Draws one string centred in the view and rotated by an attribute-given number of degrees about
 * the view's centre. Attributes are parsed once in init. onDraw rotates the canvas, then drawText
 * reconfigures the paint and draws the text. setText replaces the string and requests a redraw.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ralrilor.game.pbn.R
import kotlin.jvm.JvmOverloads

class LeanTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint = TextPaint()
    private var text: String = ""
    private var textColor: Int = Color.WHITE
    private val textBounds = Rect()
    private var textSize: Float = 0f
    private var typeface: Typeface? = null
    /**
     * Rotation in degrees, applied clockwise around the view centre in onDraw.
     */
    private var rotate: Int = 0

    init {
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.LeanTextView, defStyleAttr, 0
            )
            val indexCount = array.indexCount
            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    // attribute indices within R.styleable.LeanTextView
                    when (val index = array.getIndex(i)) {
                        0 -> {
                            rotate = array.getInt(index, 0)
                        }

                        1 -> {
                            typeface = ResourcesCompat.getFont(context, array.getResourceId(index, -1))
                        }

                        2 -> {
                            // Going through setText also triggers invalidate, which is harmless
                            // here before the view is attached.
                            setText(array.getString(index).orEmpty())
                        }

                        3 -> {
                            textColor = array.getColor(index, Color.WHITE)
                        }

                        4 -> {
                            textSize = array.getDimension(index, 0f)
                        }
                    }
                }
            }
            array.recycle()
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun getText(): String = text

    private fun drawText(canvas: Canvas) {
        // The paint is reconfigured on every draw, so field values set at any time take effect on
        // the next frame.
        textPaint.apply {
            textSize = this@LeanTextView.textSize
            color = textColor
            style = Paint.Style.FILL
            isAntiAlias = true
            typeface = this@LeanTextView.typeface
            textAlign = Paint.Align.CENTER
            getTextBounds(text, 0, text.length, textBounds)
        }

        // The bounds are relative to the baseline, so their midpoint is the ink's vertical centre.
        // For top -30 and bottom 0 this gives -15, and the baseline lands 15px below the view
        // centre, centring the glyphs. Integer division can drop half a pixel.
        val fontHeightCenter = (textBounds.top + textBounds.bottom) / 2

        canvas.drawText(text, width / 2f, height / 2f - fontHeightCenter, textPaint)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.save()
            // Rotation is around the view centre, matching the centre point the text is drawn at,
            // so the text spins in place.
            canvas.rotate(rotate.toFloat(), width / 2f, height / 2f)
            drawText(canvas)
            canvas.restore()
        }
    }

    fun setText(value: String) {
        this.text = value
        invalidate()
    }

}
