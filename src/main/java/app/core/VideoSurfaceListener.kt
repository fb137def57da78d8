/*
 * Callback contract receiving video size with scale type, and start and stop events.
 */
package app.core

/**
 * 视频表面监听器：监听视频尺寸变化、开始和停止播放事件
 */
interface VideoSurfaceListener {
    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: VideoScaleType)
    fun onStart()
    fun onStop()
}
