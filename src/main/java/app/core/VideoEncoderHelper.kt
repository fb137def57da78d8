package app.core

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList

/** Sizes and input format for the replay video encoder. */
object VideoEncoderHelper {
    private const val MAX_SIDE = 720

    /**
     * Fits the picture into 720 px on its longer side; both sides are cut down to a multiple of 16,
     * as H.264 encoders expect.
     */
    fun computeScaledSize(bitmap: Bitmap?): Pair<Int, Int> {
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) return MAX_SIDE to MAX_SIDE
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val width = (bitmap.width * scale).toInt() / 16 * 16
        val height = (bitmap.height * scale).toInt() / 16 * 16
        return maxOf(width, 16) to maxOf(height, 16)
    }

    /** The first YUV 420 buffer format an H.264 encoder takes; semi-planar when none is found. */
    fun selectColorFormat(): Int {
        val wanted = intArrayOf(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
        )
        for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
            if (!info.isEncoder || !info.supportedTypes.contains(VideoEncoderBase.MIME_TYPE)) continue
            val formats = info.getCapabilitiesForType(VideoEncoderBase.MIME_TYPE).colorFormats
            formats.firstOrNull { it in wanted }?.let { return it }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
    }
}
