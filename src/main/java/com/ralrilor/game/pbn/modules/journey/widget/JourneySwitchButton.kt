/*
 * Draws a two-state switch as a pill-shaped background in the on or off colour, a thumb drawable,
 * and an optional label in the space beside the thumb. Colours, texts, font and thumb geometry
 * come from XML attributes read once in init, and initPaints then configures the paints from them.
 * Label layouts are built lazily in onMeasure and cached. Every onDraw recomputes all rectangles
 * from the current state and size through updateRects. setState only stores the flag and requests
 * a redraw, so the new position appears on the next draw.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ralrilor.game.pbn.R
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

class JourneySwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These defaults apply only when the matching attribute is absent; an attribute that is
     * present but empty reads as false, 0 or an empty string instead.
     */
    private var onColor: Int = Color.GREEN
    private var offColor: Int = Color.YELLOW
    private var showText: Boolean = true
    private var onText: String = "ON"
    private var offText: String = "OFF"
    /**
     * Paint.setTextSize takes pixels, so this default is 16 raw pixels, while the attribute value
     * from getDimension is already converted to pixels.
     */
    private var textSize: Float = 16f
    private var textColor: Int = Color.WHITE
    private val bgPaint by lazy { Paint() }
    private val textPain by lazy { TextPaint() }
    private var onTextLayout: Layout? = null
    private var offTextLayout: Layout? = null
    private var cornerRadius: Float = 0f

    private var isOn: Boolean = false

    private var typeface: Typeface? = null
    private var thumbWidth: Float = 0f
    private var verticalPadding: Float = 0f
    private var thumbStartX: Float = 0f
    private var thumbHeight: Float = 0f
    private var thumbEndInset: Float = 0f
    private var bgTop: Float = 0f
    private var thumbDrawable: Drawable? = null


    init {
        // Makes every drawing of this view go through a software layer rather than hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.JourneySwitchButton, defStyleAttr, 0
            )
            val indexCount = array.indexCount
            if (indexCount > 0) {
                var i = 0
                while (i < indexCount) {
                    // attribute indices within R.styleable.JourneySwitchButton
                    when (val index = array.getIndex(i)) {
                        0 -> {
                            isOn = array.getBoolean(index, false)
                        }

                        1 -> {
                            showText = array.getBoolean(index, false)
                        }

                        2 -> {
                            offColor = array.getColor(index, Color.YELLOW)
                        }

                        3 -> {
                            offText = array.getString(index).orEmpty()
                        }

                        4 -> {
                            onColor = array.getColor(index, Color.GREEN)
                        }

                        5 -> {
                            onText = array.getString(index).orEmpty()
                        }

                        6 -> {
                            textColor = array.getColor(index, Color.WHITE)
                        }

                        7 -> {
                            textSize = array.getDimension(index, 0f)
                        }

                        8 -> {
                            typeface = ResourcesCompat.getFont(context, array.getResourceId(index, -1))
                        }

                        9 -> {
                            thumbDrawable = array.getDrawable(index)
                        }

                        10 -> {
                            bgTop = array.getDimension(index, 0f)
                        }

                        11 -> {
                            thumbEndInset = array.getDimension(index, 0f)
                        }

                        12 -> {
                            thumbHeight = array.getDimension(index, 0f)
                        }

                        13 -> {
                            thumbStartX = array.getDimension(index, 0f)
                        }

                        14 -> {
                            verticalPadding = array.getDimension(index, 0f)
                        }

                        15 -> {
                            thumbWidth = array.getDimension(index, 0f)
                        }
                    }
                    i++
                }
            }
            array.recycle()
        }
        // Must run after attribute parsing so the text paint picks up the parsed size, colour and
        // typeface. It is called only here, so later field changes never reach the paints.
        initPaints()
    }

    private fun initPaints() {
        bgPaint.apply {
            isAntiAlias = true
        }
        textPain.apply {
            setTextSize(this@JourneySwitchButton.textSize)
            color = textColor
            style = Paint.Style.FILL
            isAntiAlias = true
            typeface = this@JourneySwitchButton.typeface
        }
    }

    /**
     * Measures the text's single-line width and rounds it up, giving a layout exactly as wide as
     * the text, so the text never wraps. It uses textPain, so the paint must be configured first.
     */
    private fun createLayout(text: String): Layout {
        val width = ceil(Layout.getDesiredWidth(text, textPain)).toInt()
        return StaticLayout(
            text, textPain, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false
        )
    }

    private val bgRectF by lazy { RectF() }
    private val thumbRectF by lazy { RectF() }
    private val onTextRectF by lazy { RectF() }
    private val offTextRectF by lazy { RectF() }
    /**
     * Derives the thumb, background and label rectangles from the current width, height and isOn.
     * Called on every draw, so size or state changes need no separate hook.
     */
    private fun updateRects() {
        thumbRectF.apply {
            val left: Float
            val right: Float
            // Example: width 200, thumbEndInset 4, thumbWidth 60 puts the on thumb at 136..196.
            // With thumbStartX 4, the off thumb sits at 4..64.
            if (isOn) {
                left = width - thumbEndInset - thumbWidth
                right = width - thumbEndInset
            } else {
                left = thumbStartX
                right = thumbStartX + thumbWidth
            }
            set(left, verticalPadding, right, verticalPadding + thumbHeight)
        }

        bgRectF.set(0f, bgTop, width.toFloat(), height - verticalPadding)
        // Half the background height as the corner radius turns the rounded rect into a pill with
        // fully round ends.
        cornerRadius = bgRectF.run { (bottom - top) / 2 }
        bgPaint.color = if (isOn) onColor else offColor

        // The on label is centred in the gap left of the thumb. With a 50px label and the thumb at
        // 136, left = (136 - 0 - 50) / 2 = 43.
        onTextLayout?.let { layout ->
            val left = (thumbRectF.left - bgRectF.left - layout.width) / 2
            val top = bgRectF.top + (bgRectF.height() - layout.height) / 2
            onTextRectF.set(left, top, left + layout.width, top + layout.height)
        }
        // The off label is centred in the gap right of the thumb. With the thumb ending at 64 and
        // width 200, left = 64 + (200 - 64 - 50) / 2 = 107.
        offTextLayout?.let { layout ->
            val left = thumbRectF.right + (bgRectF.right - thumbRectF.right - layout.width) / 2
            val top = bgRectF.top + (bgRectF.height() - layout.height) / 2
            offTextRectF.set(left, top, left + layout.width, top + layout.height)
        }
    }

    fun setState(on: Boolean) {
        isOn = on
        invalidate()
    }

    fun getState() = isOn

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        updateRects()


        // 背景
        canvas?.drawRoundRect(bgRectF, cornerRadius, cornerRadius, bgPaint)
        // Thumb bounds are truncated to whole pixels because Drawable bounds are integers.
        thumbDrawable?.setBounds(
            thumbRectF.left.toInt(),
            thumbRectF.top.toInt(),
            thumbRectF.right.toInt(),
            thumbRectF.bottom.toInt()
        )
        thumbDrawable?.draw(canvas!!)

        if (showText) {
            // Only the label for the current state is drawn. A null layout, from empty text, draws
            // nothing.
            val textLayout = if (isOn) onTextLayout else offTextLayout
            val textRect = if (isOn) onTextRectF else offTextRectF
            canvas?.save()
            canvas?.translate(textRect.left, textRect.top)
            textLayout?.draw(canvas)
            canvas?.restore()
        }

    }

    /**
     * Layouts are created only once, on the first measure, and reused. An empty label leaves its
     * layout null, so updateRects and onDraw skip it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onTextLayout ?: let {
            if (!TextUtils.isEmpty(onText)) {
                onTextLayout = createLayout(onText)
            }
        }
        offTextLayout ?: let {
            if (!TextUtils.isEmpty(offText)) {
                offTextLayout = createLayout(offText)
            }
        }
    }

}
