/*
 * Builds a DrawingVideoInfo for a coloring's video and downloads the file when no matching local
 * copy exists. The expected MD5 is taken from the URL's file name and compared with the hash of
 * the file already on disk. The file lives at the parent directory, then the coloring id, then
 * "<md5>.mp4". Failures to derive the name or to create the target file are reported to
 * AnalyticsTracker with codes 103 and 101. The optional FillCallback receives start, progress and
 * result events through a fresh DrawingVideoDownloadListener for each task.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils

import app.core.AnalyticsTracker
import app.core.DrawingVideoInfo
import app.core.NoOpDownloadListener
import com.blankj.utilcode.util.FileUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import java.io.File

/**
 * 视频下载工具类
 */
object DownloadDrawingVideo {

    /**
     * Resolved by ParentFilePathProvider on first use, then reused for every path built here.
     */
    private val downloadParentFilePath: String by lazy(ParentFilePathProvider())

    /**
     * 检查文件是否可用并下载
     */
    fun checkFileAvailableAndDownload(
        coloringId: String,
        downloadUrl: String?,
        downloadListener: ColorFillDownloader.FillCallback? = null
    ): DrawingVideoInfo? {
        // Null when the id or URL is empty or no MD5 can be derived; nothing is downloaded then.
        val drawingVideoInfo = createDrawingVideoInfo(coloringId, downloadUrl, downloadListener) ?: return null
        // A file whose hash already matches is not fetched again, but its info is still returned
        // so the caller can use filePath.
        if (!drawingVideoInfo.isVideoFinish) {
            startDownload(drawingVideoInfo)
        }
        return drawingVideoInfo
    }

    /**
     * 批量下载
     */
    fun startDownloadAll(drawingVideoInfoList: List<DrawingVideoInfo>) {
        if (drawingVideoInfoList.isEmpty()) return
        // Each entry is passed to startDownload whatever its isVideoFinish value, so its file is
        // recreated and fetched again.
        for (drawingVideoInfo in drawingVideoInfoList) {
            startDownload(drawingVideoInfo)
        }
    }

    /**
     * 创建下载信息对象
     */
    fun createDrawingVideoInfo(
        coloringId: String,
        downloadUrl: String?,
        downloadListener: ColorFillDownloader.FillCallback? = null
    ): DrawingVideoInfo? {
        if (coloringId.isEmpty() || downloadUrl == null || downloadUrl.isEmpty()) return null
        val completeFileMd5 = getCompleteFileMd5(coloringId, downloadUrl)
        if (completeFileMd5.isEmpty()) return null
        // For a URL ending in "/v/abc123.mp4", the MD5 is "abc123" and the path is
        // "<parent>/<coloringId>/abc123.mp4".
        val fileName = "$completeFileMd5.mp4"
        val filePath = "$downloadParentFilePath${File.separator}$coloringId${File.separator}$fileName"
        // The match ignores case; a partial or different file hashes differently, so isVideoFinish
        // stays false and a download follows.
        val isVideoFinish = completeFileMd5.equals(FileUtils.getFileMD5ToString(filePath), ignoreCase = true)
        return DrawingVideoInfo(
            coloringId,
            downloadUrl,
            fileName,
            completeFileMd5,
            filePath,
            isVideoFinish,
            downloadListener
        )
    }

    /**
     * 错误事件
     */
    private fun sendErrorLogEvent(coloringId: String, errorCode: Int) {
        AnalyticsTracker.logError(
            mapOf(
                "error_code" to errorCode.toString(),
                "error_name" to "drawing_video_fail",
                "paint_id" to coloringId
            )
        )
    }

    /**
     * 获取完整的文件md5
     */
    private fun getCompleteFileMd5(coloringId: String, downloadUrl: String): String {
        return if (downloadUrl.isNotEmpty()) {
            try {
                // Takes the text after the last "/" and keeps what comes before its first ".";
                // with no "/" the index is -1 + 1 = 0, so the whole URL is used, and "abc.def.mp4"
                // gives "abc".
                val fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
                fileName.split(".")[0]
            } catch (e: Exception) {
                sendErrorLogEvent(coloringId, 103)
                ""
            }
        } else {
            ""
        }
    }

    /**
     * 开始下载
     */
    private fun startDownload(drawingVideoInfo: DrawingVideoInfo) {
        val coloringId = drawingVideoInfo.coloringId
        val url = drawingVideoInfo.downloadUrl
        val filePath = drawingVideoInfo.filePath
        // Any old file is deleted and an empty one is created before the download starts; if that
        // fails, code 101 is logged and nothing is enqueued.
        if (!FileUtils.createFileByDeleteOldFile(filePath)) {
            sendErrorLogEvent(coloringId, 101)
            return
        }
        val downloadListener = getDownloadListener(drawingVideoInfo.downloadListener)
        // Passing false to setPassIfAlreadyCompleted forces a new transfer even when OkDownload
        // has recorded this task as complete; progress is reported at most every 300 ms.
        val downloadTask = DownloadTask.Builder(url, File(filePath))
            .setMinIntervalMillisCallbackProcess(300)
            .setPassIfAlreadyCompleted(false)
            .setPriority(10)
            .setReadBufferSize(2048)
            .build()
        // The task is enqueued with the listener only if the dispatcher does not already run this
        // task.
        val isDownloading = OkDownload.with().downloadDispatcher().isRunning(downloadTask)
        if (!isDownloading) {
            downloadTask.enqueue(downloadListener)
        }
    }

    /**
     * 下载监听
     */
    private fun getDownloadListener(listener: ColorFillDownloader.FillCallback?): NoOpDownloadListener {
        // Each task gets its own listener, so totalLength from one download never leaks into
        // another.
        return DrawingVideoDownloadListener(listener)
    }
}
