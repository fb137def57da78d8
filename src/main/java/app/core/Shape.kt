/*
 * Sealed shape variants: empty with zero bounds, a tintable drawable, a fraction required to lie
 * in 0..1, and none.
 */
package app.core

import android.graphics.RectF
import android.graphics.drawable.Drawable

sealed interface Shape {

    object EmptyShape : Shape {
        val bounds = RectF()
    }

    data class DrawableShape constructor(
        val drawable: Drawable,
        val tint: Boolean = true
    ) : Shape {
        /**
         * Height over width, so 100 high by 200 wide gives 0.5; if both sizes are -1 it is 1, and
         * if only one is, 0.
         */
        val aspectRatio: Float =
            when {
                drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> 1f
                drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1 -> 0f
                else -> drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
            }
    }

    class FractionShape(
        val fraction: Float
    ) : Shape {

        init {
            require(fraction in 0f..1f)
        }
    }

    object NoneShape : Shape {
    }

}
