/*
 * Pairs a duration with its time unit, defaulting to milliseconds, and passes itself to FrameRate
 * to build frame-count or frame-rate results.
 */
package app.core

import java.util.concurrent.TimeUnit

data class Emitter(val duration: Long, val timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {

    fun createWithCount(nFrame: Int) = FrameRate(this).fromFrameCount(nFrame)

    fun createWithRate(frameRate: Int) = FrameRate(this).fromFrameRate(frameRate)

}
