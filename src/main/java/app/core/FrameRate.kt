/*
 * Derives a per-frame interval in seconds from an emitter's duration. The constructor converts the
 * emitter's duration to milliseconds. A caller then picks fromFrameRate or fromFrameCount, and
 * each returns this so calls can be chained. The setters can override either value afterwards.
 */
package app.core

import java.util.concurrent.TimeUnit

class FrameRate(emitter: Emitter) {
    private var durationMillis //会有精度丢失
            : Long
    private var frameInterval = 0f
    fun getFrameInterval(): Float {
        return frameInterval
    }

    fun getDurationMillis(): Long {
        return durationMillis
    }

    fun fromFrameRate(fpsTarget: Int): FrameRate {
        // For example, 60 fps gives about 0.01667 s. A target of 0 yields Infinity, because this
        // is float division.
        frameInterval = 1.0f / fpsTarget
        return this
    }

    fun fromFrameCount(totalFrameCount: Int): FrameRate {
        // Long division runs first: 1000 ms over 30 frames gives 33, then 0.033 s. A frame count
        // of 0 throws ArithmeticException.
        frameInterval = 1f * (durationMillis / totalFrameCount) / 1000 //换算为秒
        return this
    }

    fun setFrameInterval(frameInterval: Float) {
        this.frameInterval = frameInterval
    }

    fun setDurationMillis(durationMillis: Long) {
        this.durationMillis = durationMillis
    }

    init {
        val duration = emitter.duration
        val unit = emitter.timeUnit
        // Converting to milliseconds truncates, so 1500 microseconds becomes 1 ms.
        durationMillis = TimeUnit.MILLISECONDS.convert(duration, unit)
    }
}
