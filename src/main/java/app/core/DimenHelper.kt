/*
 * Resolves dimension resources to pixels through the application context; every accessor except
 * dimen2Pxi forwards to getDimension.
 */
package app.core

import androidx.annotation.DimenRes
import com.ralrilor.game.pbn.base.MyApplication

/**
 * Reads dimensions, in pixels, from the application's resources.
 */
object DimenHelper {
    val instance: DimenHelper
        get() = this

    val sizer: DimenHelper
        get() = this

    /**
     * Returns the unrounded float size, already scaled to pixels.
     */
    fun getDimension(@DimenRes id: Int): Float = MyApplication.context.resources.getDimension(id)

    fun getDimen(@DimenRes id: Int): Float = getDimension(id)

    fun getDimenPx(@DimenRes id: Int): Float = getDimension(id)

    fun dimen(@DimenRes id: Int): Float = getDimension(id)

    /**
     * Takes a dimension resource id, not a dp value.
     */
    fun dp2px(@DimenRes id: Int): Float = getDimension(id)

    fun toPx(@DimenRes id: Int): Float = getDimension(id)

    operator fun get(@DimenRes id: Int): Float = getDimension(id)

    /**
     * getDimensionPixelSize rounds to an int and keeps a nonzero size at least one pixel.
     */
    fun dimen2Pxi(@DimenRes id: Int): Int = MyApplication.context.resources.getDimensionPixelSize(id)
}
