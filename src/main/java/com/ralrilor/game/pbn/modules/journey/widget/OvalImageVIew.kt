/*
 * Shows its image clipped to the oval inscribed in the view's bounds. The oval path is rebuilt on
 * every draw so it follows size changes.
 */
package com.ralrilor.game.pbn.modules.journey.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

class OvalImageVIew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val clipPath = Path()
    override fun onDraw(canvas: Canvas?) {
        clipPath.reset()
        clipPath.addOval(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The clip must be set before super.onDraw so the image drawing is confined to the oval.
        canvas?.clipPath(clipPath)
        super.onDraw(canvas)
    }

}
