package com.ralrilor.game.pbn.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.SuperellipsePath

/**
 * An image view whose content is clipped to a superellipse filling the view.
 */
class SuperEllipseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipShape = SuperellipsePath()

    override fun onDraw(canvas: Canvas) {
        // The path is centred on the origin, so the clip is set with the origin moved to the centre.
        clipShape.updatePath(width / 2, height / 2)
        canvas.save()
        canvas.translate(width / 2f, height / 2f)
        canvas.clipPath(clipShape.path)
        canvas.translate(-width / 2f, -height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
