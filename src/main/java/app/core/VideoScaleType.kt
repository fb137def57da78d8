package app.core

/**
 * How a video is fitted into its view (VideoSurfaceRenderer.setScaleType).
 */
enum class VideoScaleType
