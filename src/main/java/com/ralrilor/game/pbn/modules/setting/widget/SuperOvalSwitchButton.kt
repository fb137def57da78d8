/*
 * Draws a toggle switch as a superellipse track with a superellipse thumb, colored by its checked
 * state. The init block reads colors, thumb padding, thumb shadow and the initial state from XML
 * attributes. onSizeChanged sizes both paths from the view size minus a shadow allowance. onDraw
 * reapplies the paints on every draw and shifts the canvas so the thumb sits at the left or right
 * end. toggle and setChecked only change the state and call invalidate; this class handles no
 * clicks.
 */
package com.ralrilor.game.pbn.modules.setting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.withSave

import app.core.QuadrantSuperellipsePath
import app.core.SuperellipsePath

import com.ralrilor.game.pbn.R

/**
 * 支持超椭圆路径的按钮，可设置两种颜色，具备选中和未选中状态
 */
class SuperOvalSwitchButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {
	private val bgPath = QuadrantSuperellipsePath()
	private val thumbPath = SuperellipsePath()
	private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private var checkedColor = Color.parseColor("#9B4FE7")
	private var unCheckedColor = Color.parseColor("#F4EDFD")
	private var thumbColor = Color.parseColor("#FFFFFF")
	private var thumbPadding = 0.0F
	private var thumbShadowColor = Color.parseColor("#336A23D5")
	private var thumbShadowRadius = 0.0F
	private var thumbShadowDx = 0.0F
	private var thumbShadowDy = 0.0F
	private var isChecked = false
	
	init {
		if (attrs != null) {
			context.theme.obtainStyledAttributes(attrs, R.styleable.SuperOvalSwitchButton, defStyleAttr, 0)
				.run {
					unCheckedColor = getColor(R.styleable.SuperOvalSwitchButton_unCheckedColor, Color.parseColor("#F4EDFD"))
					checkedColor = getColor(R.styleable.SuperOvalSwitchButton_checkedColor, Color.parseColor("#9B4FE7"))
					thumbColor = getColor(R.styleable.SuperOvalSwitchButton_thumbColor, Color.parseColor("#FFFFFF"))
					thumbPadding = getDimension(R.styleable.SuperOvalSwitchButton_thumbPadding, 0.0F)
					thumbShadowColor = getColor(R.styleable.SuperOvalSwitchButton_thumbShadowColor, Color.parseColor("#336A23D5"))
					thumbShadowRadius = getDimension(R.styleable.SuperOvalSwitchButton_thumbShadowRadius, 0.0F)
					thumbShadowDx = getDimension(R.styleable.SuperOvalSwitchButton_thumbShadowOffsetX, 0.0F)
					thumbShadowDy = getDimension(R.styleable.SuperOvalSwitchButton_thumbShadowOffsetY, 0.0F)
					// styleable index 1: initial checked state
					isChecked = getBoolean(1, false)
					recycle()
				}
		}
	}
	
	/**
	 * This runs on every onDraw, so a state change from toggle or setChecked recolors the track on
	 * the next frame.
	 */
	private fun initPaintParams() {
		bgPaint.apply {
			style = Paint.Style.FILL
			color = if (isChecked) {
				checkedColor
			} else {
				unCheckedColor
			}
		}
		thumbPaint.apply {
			style = Paint.Style.FILL
			color = thumbColor
			// The shadow is drawn outside the thumb, which is why the track is shrunk whenever the
			// shadow radius exceeds the padding.
			setShadowLayer(thumbShadowRadius, thumbShadowDx, thumbShadowDy, thumbShadowColor)
		}
	}
	
	fun isChecked() = isChecked
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		initPaintParams()
		canvas?.drawPath(bgPath.path, bgPaint)
		canvas?.withSave {
			// Inside withSave, width and height would be the canvas's: the view's own are meant.
			val measuredWidth = this@SuperOvalSwitchButton.width
			val measuredHeight = this@SuperOvalSwitchButton.height
			// The shadow's overhang beyond the padding is removed from both sides. For example,
			// width 100, shadow 6 and padding 2 give 100 - 4 * 2 = 92.
			val availableWidth = if (thumbShadowRadius > thumbPadding) {
				(measuredWidth - (thumbShadowRadius - thumbPadding) * 2).toInt()
			} else {
				measuredWidth
			}
			val availableHeight = if (thumbShadowRadius > thumbPadding) {
				(measuredHeight - (thumbShadowRadius - thumbPadding) * 2).toInt()
			} else {
				measuredHeight
			}
			// The thumb center sits half the available height from the chosen end. With 92 by 40
			// available, checked gives 72 and unchecked gives 20, and the vertical position is 20
			// in both cases.
			val transX = if (isChecked) {
				availableWidth - availableHeight / 2f
			} else {
				availableHeight / 2f
			}
			val transY = availableHeight / 2f
			translate(transX, transY)
			drawPath(thumbPath.path, thumbPaint)
		}
	}
	
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		val width = width
		val height = height
		val availableWidth = if (thumbShadowRadius > thumbPadding) {
			(width - (thumbShadowRadius - thumbPadding) * 2).toInt()
		} else {
			width
		}
		val availableHeight = if (thumbShadowRadius > thumbPadding) {
			(height - (thumbShadowRadius - thumbPadding) * 2).toInt()
		} else {
			height
		}
		// The track takes the whole reduced area, which must match the values onDraw recomputes
		// for the thumb position.
		bgPath.updatePath(availableWidth, availableHeight)
		// Both dimensions are half the available height minus padding, so the thumb is as wide as
		// it is tall. For example, a height of 40 with padding 2 gives 18 by 18.
		thumbPath.updatePath((availableHeight / 2 - thumbPadding).toInt(), (availableHeight / 2 - thumbPadding).toInt())
	}
	
	/**
	 * Only the state is flipped; invalidate triggers onDraw, which picks the new track color and
	 * thumb side.
	 */
	fun toggle(){
		isChecked = !isChecked
		invalidate()
	}
	
	fun setChecked(isChecked: Boolean) {
		this.isChecked = isChecked
		invalidate()
	}
	
}
