/*
 * Wraps Glide requests for image views behind one object. configure and load both post their work
 * to the view, so it runs once the view's width and height can be read; they then skip finishing
 * or destroyed activities, build a fresh ImgConfig, fill it from the caller's block and the view
 * size, and apply it through GlideUtils. setDefaults writes into sharedConfig, which the
 * per-request configs built here do not reference directly.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilor.game.pbn.common.imgloader.ImgConfig

import timber.log.Timber

/**
 * 单例模式图加载器
 *
 * 封装Glide的统一加载框架，避免大量的加载代码
 */
object SharedImageLoader {
    var sharedConfig: ImgConfig = ImgConfig()

    private fun isContextValid(context: Context): Boolean {
        // Only an Activity context can be rejected; application and other contexts always count as
        // valid.
        return !(context is Activity && (context.isDestroyed || context.isFinishing))
    }

    private fun applyConfigAfterLayout(view: ImageView, block: (ImgConfig) -> Unit) {
        val context = view.context
        if (!isContextValid(context)) return
        val config = ImgConfig()
        if (view.width > 0 && view.height > 0) {
            // Size is set before the block runs, so the block may replace it; a view still 0 wide
            // or high leaves overrideSize untouched.
            config.overrideSize = Size(view.width, view.height)
        }
        block.invoke(config)
        // The result goes straight into the view as the Glide target.
        config.applyConfig(GlideUtils.withView(view)).into(view)
    }


    fun setDefaults(
        error: Any?,
        placeholder: Any?,
        cache: DiskCacheStrategy
    ) {
        sharedConfig.error = error
        sharedConfig.placeholder = placeholder
        sharedConfig.cache = cache
    }

    /**
     * 使用view.post 延迟设置，确保获取到view的尺寸
     *
     * @param view 展示图片的控件
     * @param block 图片配置
     */
    fun configure(view: ImageView, block: (ImgConfig) -> Unit) {
        view.post { applyConfigAfterLayout(view, block) }
    }


    /**
     * 加载图片
     * @param view 展示图片的控件
     * @param imgConfig 图片配置
     * @param onLoadFailed 加载失败时候的回调
     * @param onLoadStart 开始加载或加载被清除时候的回调
     * @param onResourceReady 加载成功以后的回调
     */
    fun load(
        view: ImageView,
        imgConfig: (ImgConfig) -> Unit,
        onLoadFailed: ((Drawable?) -> Unit)? = null,
        onLoadStart: (() -> Unit)? = null,
        onResourceReady: (Drawable) -> Unit
    ) {
        view.post {
            loadIntoViewAfterLayout(
                view,
                imgConfig,
                onResourceReady,
                onLoadFailed,
                onLoadStart
            )
        }
    }

    private fun loadIntoViewAfterLayout(
        view: ImageView,
        imgConfig: (ImgConfig) -> Unit,
        onResourceReady: (Drawable) -> Unit,
        onLoadFailed: ((Drawable?) -> Unit)?,
        onLoadStart: (() -> Unit)?,
    ) {
        val context = view.context
        if (!isContextValid(context)) return
        val config = ImgConfig()
        // Here the block runs first and the view size is applied after it, so a laid-out view
        // overrides any size the block chose. Example: a 300x200 view with a block asking for
        // 100x100 loads at 300x200 here but at 100x100 through configure.
        imgConfig.invoke(config)
        if (view.width > 0 && view.height > 0) {
            config.overrideSize = Size(view.width, view.height)
        }
        //加载前，先停止当前正在播放的Gif
        val currentDrawable = view.drawable
        (currentDrawable as? GifDrawable)?.stop()
        // Any GIF already in the view has been stopped by now; the target is a CustomTarget, not
        // the view, so nothing here puts the drawable into the view and onResourceReady must do
        // that.
        config.applyConfig(GlideUtils.withView(view))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // The callback receives a GIF before it is set to loop forever and started.
                    onResourceReady.invoke(resource)
                    (resource as? GifDrawable)?.run {
                        setLoopCount(GifDrawable.LOOP_FOREVER)
                        start()
                    }
                    Timber.d("onResourceReady")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Clearing and starting both call onLoadStart, so it can run more than once
                    // per request.
                    onLoadStart?.invoke()
                    Timber.d("onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed?.invoke(errorDrawable)
                    Timber.d("onLoadFailed")
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    onLoadStart?.invoke()
                    Timber.d("onLoadStarted")
                }
            })
    }

    fun pauseRequests2(context: Context) {
        // Pause and resume act on the request manager for this context and do nothing for a
        // finishing or destroyed activity.
        if (!isContextValid(context)) return
        GlideUtils.withContext(context).pauseRequests()
    }

    fun preload2(
        context: Context,
        config: ImgConfig
    ) {
        config.applyConfig(GlideUtils.withContext(context)).preload()
    }

    fun resumeRequests2(context: Context) {
        if (!isContextValid(context)) return
        GlideUtils.withContext(context).resumeRequests()
    }

}
