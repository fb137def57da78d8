/*
 * Encodes a sequence of bitmaps into an MP4 file in the app cache directory, one frame per call.
 * startEncoding must run first: it records the start time, recreates the muxer at outputPath and
 * builds an encoder sized from the source bitmap. Each encodeFrame call stamps its frame with a
 * time derived from the frame index, and the call flagged as the end frame drains the encoder and
 * then releases both the encoder and the muxer. The released flag, set in releaseEncoders, turns
 * any later frame calls into no-ops. The output file is deleted on init, on each restart, on
 * cleanup and when the ViewModel is cleared.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import app.core.EncoderFactory
import app.core.FillColorInfo
import app.core.VideoEncoderBase
import app.core.VideoEncoderHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.app.common.encoder.MuxerWrapper
import java.io.File
import timber.log.Timber

class GenerateVideoViewModel : ViewModel() {

    lateinit var fillColorInfo : FillColorInfo
    lateinit var encoder: app.core.VideoEncoderBase
    lateinit var muxer: MuxerWrapper
    lateinit var recordList: List<Int>

    /**
     * Set by startEncoding and read by the end-frame log to report total time; the local startTime
     * in encodeFrame shadows it and measures only one frame.
     */
    var startTime = 0L
    var released = false
    var outputPath = ""

    init {
        // The file name is fixed, so each new encoding overwrites the previous video.
        outputPath = PathUtils.getInternalAppCachePath() + File.separator + "ColorTime.mp4"
        FileUtils.delete(outputPath)
    }

    fun cleanup() {
        releaseEncoders()
        FileUtils.delete(outputPath)
    }

    fun encodeFrame(frameIndex: Int, endFrame: Boolean, bitmap: Bitmap) {
        if (released) return

        val startTime = System.currentTimeMillis()
        // The timestamp depends only on frameIndex, so callers must pass increasing indices to get
        // increasing timestamps.
        val timeUs = encoder.getPresentationTime(frameIndex)

        // The end frame drains the encoder instead of feeding its bitmap; that bitmap is used only
        // for the log line.
        if (endFrame)
            encoder.drainEncoder(timeUs)
        else
            encoder.feedBitmap(timeUs, bitmap)
        encoder.feedFrame(timeUs)

        Timber.d("当前的帧数：$frameIndex  时间戳：$timeUs  编码耗时：${System.currentTimeMillis() - startTime}  bitmap:${bitmap.width}X${bitmap.height}")

        if (endFrame) {
            releaseEncoders()
            Timber.e("总耗时：==============${System.currentTimeMillis() - this.startTime}ms")
        }
    }

    fun startEncoding(recordList: List<Int>, fillColorInfo: FillColorInfo) {
        this.startTime = System.currentTimeMillis()
        this.recordList = recordList
        this.fillColorInfo = fillColorInfo
        FileUtils.delete(outputPath)
        muxer = MuxerWrapper(outputPath)
        // With no source bitmap the encoder stays unassigned and released keeps its previous
        // value, so encodeFrame must not be called after this return.
        if (fillColorInfo.originBitmap == null)
            return
        val (width, height) = app.core.VideoEncoderHelper.computeScaledSize(fillColorInfo.originBitmap)
        released = false
        // the last argument selects the encoder mode without an input surface
        encoder = EncoderFactory.createEncoder(
            muxer, null, width, height,
            4 * 1024 * 1024,
            20,
            48,
            VideoEncoderHelper.selectColorFormat(),
            2
        )
        if (!encoder.isFinished()) {
            Timber.d("encoder start failed")
        }

    }

    fun isOutputInvalid(): Boolean {
        return !FileUtils.isFileExists(outputPath) || FileUtils.getLength(outputPath) <= 0L
    }

    fun releaseEncoders() {
        released = true
        Timber.d("生成视频完成释放了")
        // Each step has its own try block, so a failure is reported to Crashlytics without
        // skipping the later steps. This includes reaching an unassigned lateinit property when
        // startEncoding never ran.
        try {
            encoder.release()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        try {
            encoder.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        try {
            muxer.stopIfStarted()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        try {
            muxer.release()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    override fun onCleared() {
        super.onCleared()
        FileUtils.delete(outputPath)
    }
}
