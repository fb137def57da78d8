package com.ralrilor.game.pbn.modules.fillcolor.utils

import app.core.NoOpDownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * Passes the task's start, progress (percent of its total length, reckoned as ColorFillDownloader
 * does), completion and failure (code 101, a failed download) on to the callback. With a null
 * callback every event is dropped.
 */
class DrawingVideoDownloadListener(private val callback: ColorFillDownloader.FillCallback?) : NoOpDownloadListener() {
    private var totalLength = 0.0f

    override fun taskStart(downloadTask: DownloadTask) {
        callback?.onStart()
    }

    override fun infoReady(downloadTask: DownloadTask, response: BreakpointInfo, supportResume: Boolean, listener: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        totalLength = response.totalLength.toFloat()
    }

    override fun progress(downloadTask: DownloadTask, totalOffset: Long, taskSpeed: SpeedCalculator) {
        // 0 until infoReady reports a length; 512 of 2048 bytes gives 25.
        callback?.onProgress(if (totalLength > 0.0f) (totalOffset / totalLength * 100.0f).toInt() else 0)
    }

    override fun taskEnd(downloadTask: DownloadTask, result: EndCause, e: Exception?, taskSpeed: SpeedCalculator) {
        if (result == EndCause.COMPLETED) {
            callback?.onSuccess()
        } else {
            callback?.onError(101, Exception("download task fail,endCause is $result  msg is ${e?.localizedMessage ?: ""}"))
        }
    }
}
