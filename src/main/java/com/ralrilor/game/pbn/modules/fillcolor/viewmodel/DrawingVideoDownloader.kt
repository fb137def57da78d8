/*
 * Holds a video URL and a target file name, and on invocation passes both to
 * DownloadDrawingVideo.checkFileAvailableAndDownload.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo

internal class DrawingVideoDownloader(private val url: String, private val fileName : String) {
    suspend operator fun invoke() {
        DownloadDrawingVideo.checkFileAvailableAndDownload(url, fileName)
    }
}
