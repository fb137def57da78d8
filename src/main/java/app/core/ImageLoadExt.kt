package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ralrilor.game.pbn.common.imgloader.ImgConfig

fun ImageView.loadImg(block: ImgConfig.() -> Unit) {
    SharedImageLoader.configure(this, block)
}

/**
 * Loads into a target so the caller sets the drawable itself in [success]; [failure] and
 * [loading] report a failed and a started load.
 */
fun ImageView.loadImgIntoTarget(
    config: ImgConfig.() -> Unit,
    failure: ((Drawable?) -> Unit)? = null,
    loading: (() -> Unit)? = null,
    success: (Drawable) -> Unit
) {
    SharedImageLoader.load(this, config, failure, loading, success)
}
