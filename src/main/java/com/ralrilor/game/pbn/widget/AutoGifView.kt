/*
 * Image view that starts and stops a Glide GifDrawable, either on request through setPlaying or
 * automatically when the window's visibility changes.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.bumptech.glide.load.resource.gif.GifDrawable

class AutoGifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageFilterView(context, attrs, defStyleAttr) {

    /**
     * Does nothing unless the current drawable is a GifDrawable, and only calls start or stop when
     * the running state differs from the one asked for.
     */
    fun setPlaying(play: Boolean) {
        if (drawable !is GifDrawable) return
        val drawable = drawable as GifDrawable
        if (play && !drawable.isRunning) {
            drawable.start()
        } else if (!play && drawable.isRunning) {
            drawable.stop()
        }
    }

    /**
     * Plays while the window is VISIBLE and stops otherwise, which can override an earlier
     * setPlaying call.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (drawable !is GifDrawable) return
        val drawable = drawable as GifDrawable
        if (visibility == View.VISIBLE && !drawable.isRunning) {
            drawable.start()
        } else if (visibility != View.VISIBLE && drawable.isRunning) {
            drawable.stop()
        }
    }

}
