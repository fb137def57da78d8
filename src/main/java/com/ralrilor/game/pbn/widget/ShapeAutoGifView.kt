package com.ralrilor.game.pbn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.imageview.ShapeableImageView

/**
 * Plays or pauses a Glide GifDrawable, either on request or when window visibility changes. Any
 * other kind of drawable is ignored.
 */
class ShapeAutoGifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShapeableImageView(context, attrs, defStyleAttr) {
    fun setGifPlaying(play: Boolean) {
        (drawable as? GifDrawable)?.apply {
            // Each branch checks isRunning, so a GIF that is already playing is not restarted, and
            // a stopped one is not stopped twice.
            if (play && !isRunning) {
                start()
            } else if (!play && isRunning){
                stop()
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        (drawable as? GifDrawable)?.apply {
            // Any visibility other than VISIBLE, whether INVISIBLE or GONE, pauses the GIF.
            if (visibility == View.VISIBLE && !isRunning) {
                start()
            } else if (visibility != View.VISIBLE && isRunning){
                stop()
            }
        }

    }
}
