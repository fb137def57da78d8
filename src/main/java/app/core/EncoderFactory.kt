package app.core

import com.ralrilor.app.common.encoder.HardwareVideoEncoder
import com.ralrilor.app.common.encoder.MuxerWrapper
import com.ralrilor.app.common.encoder.SwVideoEncoder
import java.io.IOException
import java.util.concurrent.CyclicBarrier

/**
 * Builds the video encoder: MediaCodec's H.264 encoder, or the software one where MediaCodec has
 * none. mode is the frame feeding mode (VideoEncoderBase.MODE_SURFACE or MODE_BUFFER).
 */
object EncoderFactory {
    fun createEncoder(
        muxer: MuxerWrapper,
        barrier: CyclicBarrier?,
        width: Int,
        height: Int,
        bitRate: Int,
        frameRate: Int,
        frameCount: Int,
        colorFormat: Int,
        mode: Int
    ): VideoEncoderBase = try {
        HardwareVideoEncoder(muxer, barrier, width, height, bitRate, frameRate, frameCount, colorFormat, mode)
    } catch (e: IOException) {
        SwVideoEncoder(muxer, barrier, width, height, bitRate, frameRate, frameCount, colorFormat, mode)
    }
}
