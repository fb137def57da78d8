package shared

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.core.CanvasDrawer

/**
 * Fills the picture's bounds with the bitmap repeated as a pattern, moved and scaled with the
 * picture.
 */
class BitmapCanvasDrawer(bitmap: Bitmap) : CanvasDrawer {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    override fun draw(canvas: Canvas, bounds: RectF, matrix: Matrix) {
        canvas.save()
        canvas.concat(matrix)
        canvas.drawRect(bounds, paint)
        canvas.restore()
    }
}
