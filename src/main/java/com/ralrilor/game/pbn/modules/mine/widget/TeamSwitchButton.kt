/*
 * Draws a two-sided rounded switch: a rounded background whose colour follows the on/off state, a
 * thumb drawable covering one half, and optional labels centred over each half. The constructor
 * reads styled attributes into fields, then initPaints copies text size, colour and font into the
 * two text paints, so those styles are fixed once construction ends. Every onDraw first calls
 * updateLayout, which rebuilds the thumb and background rectangles, corner radius and background
 * colour from the current width, height and state. Changing `state` therefore only needs an
 * invalidate, and no size callback is required when the view is resized.
 */
package com.ralrilor.game.pbn.modules.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ralrilor.game.pbn.R

/**
 * 圆角按钮切换组件
 */
class TeamSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //滑块的状态(true:on,false：off)
    private var isOn = false

    /**
     * Public on/off flag. The setter stores the value and invalidates, so the next onDraw moves
     * the thumb, recolours the background and swaps the label styles; no listener is told of the
     * change.
     */
    var state: Boolean
        get() = isOn
        set(value) {
            isOn = value
            invalidate()
        }

    //圆角按钮的半径
    private var cornerRadius = 0f

    //按钮开启、关闭的颜色
    //on的颜色
    private var onColor = 0xFF00FF00.toInt()

    //off的颜色
    private var offColor = 0xFFFFFF00.toInt()

    //是否显示on、off文本
    private var showText = true

    //on文本
    private var onText = "ON"

    //off文本
    private var offText = "OFF"

    //on文本大小
    private var onTextSize = 16f

    //off文本大小
    private var offTextSize = 14f

    //on文本颜色
    private var onTextColor = 0xFFFFFFFF.toInt()

    //off文本颜色
    private var offTextColor = 0xFFFFFFFF.toInt()

    /**
     * The paints and rectangles are built once on first use and refilled on every draw, so onDraw
     * creates no new objects.
     */
    private val bgPaint: Paint by lazy { Paint() }

    //on文字
    private val onTextPaint: TextPaint by lazy { TextPaint() }

    //off文字
    private val offTextPaint: TextPaint by lazy { TextPaint() }

    //背景矩形
    private val bgRectF: RectF by lazy { RectF() }

    //滑块矩形
    private val thumbRectF: RectF by lazy { RectF() }

    //滑块
    private var thumbDrawable: Drawable? = null

    //滑块高度
    private var thumbHeight = 0f

    // 左右矩形左右边距
    private var sidePadding = 0f

    //上下边距
    private var verticalPadding = 0f

    //背景 F 顶部位置
    private var bgTop = 0f

    /**
     * Width of one label half, set in updateLayout as (width - sidePadding) / 2; for example, a
     * width of 200 with a sidePadding of 20 gives 90.
     */
    private var halfWidth = 0f

    /**
     * Stays null unless consFont is set; a null typeface leaves the text paints on their default
     * font.
     */
    private var font: Typeface? = null

    init {
        // Switches this view to a software layer, so its drawing is not hardware-accelerated.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        attrs?.let {
            // Iterating by getIndex visits only the attributes actually present, so every field
            // that is not set keeps its initializer default.
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TeamSwitchButton, defStyleAttr, 0
            )

            val count = typedArray.indexCount

            if (count > 0) {
                for (i in 0 until count) {
                    val index = typedArray.getIndex(i)
                    when (index) {
                        R.styleable.TeamSwitchButton_consOpen -> {
                            // Writes the backing field directly rather than going through the
                            // setter, so no invalidate runs during construction.
                            isOn = typedArray.getBoolean(index, false)
                        }
                        R.styleable.TeamSwitchButton_consShowText -> {
                            showText = typedArray.getBoolean(index, false)
                        }
                        R.styleable.TeamSwitchButton_consOffColor -> {
                            offColor = typedArray.getColor(index, 0xFFFFFF00.toInt())
                        }
                        R.styleable.TeamSwitchButton_consOffText -> {
                            // A missing string becomes empty, and the label then draws nothing.
                            offText = typedArray.getString(index) ?: ""
                        }
                        R.styleable.TeamSwitchButton_consOffTextColor -> {
                            offTextColor =
                                typedArray.getColor(index, 0xFFFFFFFF.toInt())
                        }
                        R.styleable.TeamSwitchButton_consOffTextSize -> {
                            // getDimension returns pixels, already converted from dp or sp.
                            offTextSize = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consOnColor -> {
                            onColor = typedArray.getColor(
                                index, 0xFF00FF00.toInt()
                            )
                        }
                        R.styleable.TeamSwitchButton_consOnText -> {
                            onText = typedArray.getString(index) ?: ""
                        }
                        R.styleable.TeamSwitchButton_consOnTextColor -> {
                            onTextColor = typedArray.getColor(index, 0xFFFFFFFF.toInt())
                        }
                        R.styleable.TeamSwitchButton_consOnTextSize -> {
                            onTextSize = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consFont -> {
                            val rid = typedArray.getResourceId(index, -1)
                            font = ResourcesCompat.getFont(context,rid)
                        }
                        R.styleable.TeamSwitchButton_consThumb -> {
                            thumbDrawable = typedArray.getDrawable(index)
                        }
                        R.styleable.TeamSwitchButton_consBgTop -> {
                            bgTop = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consLeftSidePadding -> {
                            // The left and right padding attributes both write sidePadding, so
                            // whichever one is read later wins.
                            sidePadding = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consThumbHeight -> {
                            thumbHeight = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consRightSidePadding -> {
                            sidePadding = typedArray.getDimension(index, 0F)
                        }
                        R.styleable.TeamSwitchButton_consVerticalPadding -> {
                            verticalPadding = typedArray.getDimension(index, 0F)
                        }
                        else -> {}
                    }
                }
            }
            // Recycling returns the array to the system pool, so every read must come before this
            // line.
            typedArray.recycle()
        }
        // Runs after parsing, so the paints take the parsed sizes, colours and font; later edits
        // to those fields do not reach the paints.
        initPaints()
    }

    private fun initPaints() {
        bgPaint.isAntiAlias = true
        onTextPaint.textSize = onTextSize
        onTextPaint.color = onTextColor
        onTextPaint.style = Paint.Style.FILL
        onTextPaint.isAntiAlias = true
        onTextPaint.typeface = font
        offTextPaint.textSize = offTextSize
        offTextPaint.color = offTextColor
        offTextPaint.style = Paint.Style.FILL
        offTextPaint.isAntiAlias = true
        offTextPaint.typeface = font

    }

    private fun updateLayout() {
        halfWidth = (width - sidePadding) / 2f
        // When on, the thumb spans the left half from sidePadding to the middle; when off, it
        // spans the middle to width - sidePadding. For example, width 200 with sidePadding 10
        // gives 10..100 when on and 100..190 when off. Its height is thumbHeight, starting at
        // verticalPadding.
        thumbRectF.set(
            if (state) sidePadding else width / 2f,
            verticalPadding,
            if (state) width / 2f else width - sidePadding,
            verticalPadding + thumbHeight
        )
        // The background spans the full width, from bgTop down to height - verticalPadding.
        bgRectF.set(
            0f,
            bgTop,
            width.toFloat(), height - verticalPadding
        )
        // Half the background height makes both ends fully round; for example, bgTop 0, height 60
        // and verticalPadding 10 give a bottom of 50 and a radius of 25.
        cornerRadius = (bgRectF.bottom - bgRectF.top) / 2f
        bgPaint.color = if (state) onColor else offColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateLayout()
        canvas?.drawRoundRect(bgRectF, cornerRadius, cornerRadius, bgPaint)
        // The bounds are truncated to whole pixels when converted to Int.
        thumbDrawable?.setBounds(
            thumbRectF.left.toInt(),
            thumbRectF.top.toInt(),
            thumbRectF.right.toInt(),
            thumbRectF.bottom.toInt()
        )

        thumbDrawable?.draw(canvas!!)

        if (showText) {
            // The label on the active side is drawn with onTextPaint at baseline top +
            // thumbHeight/2. The other label uses offTextPaint at top + 10 + height/2, so the two
            // paints act as active and inactive styles.
            val onTextW = if (state) onTextPaint.measureText(onText)
            else offTextPaint.measureText(onText)
            val offTextW = if (state) offTextPaint.measureText(offText)
            else onTextPaint.measureText(offText)
            canvas?.save()
            // Centred in the left half: sidePadding + (halfWidth - textWidth) / 2. For example, 20
            // + (90 - 40) / 2 = 45.
            canvas?.drawText(
                onText,
                sidePadding + (halfWidth - onTextW) / 2,
                bgRectF.top + if(state) thumbHeight/2f else 10+height/2f,
                if (state) onTextPaint else offTextPaint
            )
            // width / 2 is integer division here, so a width of 201 puts the right half's start at
            // 100.
            canvas?.drawText(
                offText,
                width / 2 + (halfWidth - offTextW) / 2,
                bgRectF.top + if (state) 10+height/2f else thumbHeight/2f,
                if (state) offTextPaint else onTextPaint
            )
            // Pairs with the save above and restores the canvas state.
            canvas?.restore()
        }
    }
}
