/*
 * Defines one renderer that can serve both a GLTextureView and a GLSurfaceView and also receives
 * SurfaceTexture frame callbacks. It adds hooks for surface lifecycle, playback events and
 * scaling.
 */
package app.core

import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.view.Surface

import com.ss.ugc.android.alpha_player.widget.GLTextureView

/**
 * 视频 Surface 渲染抽象。
 */
interface VideoSurfaceRenderer : GLTextureView.Renderer, GLSurfaceView.Renderer,
    SurfaceTexture.OnFrameAvailableListener {

    /**
     * Surface 可用/销毁回调。
     */
    interface SurfaceListener {
        fun onSurfaceAvailable(surface: Surface)
        fun onSurfaceDestroyed()
    }

    /**
     * This receives both the view size and the video's own size, so an implementation can fit the
     * frame to the view.
     */
    fun layoutVideo(viewW: Float, viewH: Float, videoW: Float, videoH: Float)

    fun setSurfaceListener(surfaceListener: SurfaceListener)

    fun onCompletion()

    fun onFirstFrame()

    fun setScaleType(scaleType: VideoScaleType)
}
