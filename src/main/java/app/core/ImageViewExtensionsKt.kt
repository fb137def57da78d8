/*
 * Adds two ImageView extensions that pass the view and an ImgConfig builder block to
 * SharedImageLoader. The second one also forwards optional failure and start callbacks and a
 * required ready callback.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ralrilor.game.pbn.common.imgloader.ImgConfig

fun ImageView.loadImage(
    block: ImgConfig.() -> Unit
) {
    SharedImageLoader.configure(this, block)
}

fun ImageView.loadImageWithCallbacks(
    imgConfig: ImgConfig.() -> Unit,
    onLoadFailed: ((errorDrawable: Drawable?) -> Unit)? = null,
    onLoadStart: (() -> Unit)? = null,
    onResourceReady: (resource: Drawable) -> Unit
) {
    SharedImageLoader.load(
        this,
        imgConfig,
        onLoadFailed,
        onLoadStart,
        onResourceReady
    )
}
