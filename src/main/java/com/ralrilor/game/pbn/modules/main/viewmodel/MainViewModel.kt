/*
 * Looks up the stored video-coloring records on the IO dispatcher and hands every drawing video
 * not yet finished to DownloadDrawingVideo for download. Nothing is started when there are no
 * records.
 */
package com.ralrilor.game.pbn.modules.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.DrawingVideoInfo
import com.ralrilor.game.pbn.db.getVideoColoringEntity
import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MainViewModel : ViewModel() {

    fun checkAndStartDownloadAll() {
        viewModelScope.launch(Dispatchers.IO) {
            val videoColorings = getVideoColoringEntity()
            if (videoColorings.isNullOrEmpty()) return@launch
            val list = mutableListOf<DrawingVideoInfo>()
            videoColorings.forEach {
                val id = it.coloringId
                val url = it.finishedVideoUrl
                // Records for which createDrawingVideoInfo returns null are skipped, and finished
                // videos are filtered out.
                DownloadDrawingVideo.createDrawingVideoInfo(id, url)?.let { info ->
                    if (!info.isVideoFinish) {
                        list.add(info)
                    }
                }
            }
            // This can be called with an empty list when every video is already finished.
            DownloadDrawingVideo.startDownloadAll(list)
        }
    }

    fun launchEmptyJob() {
        // Launches a coroutine that does no work.
        viewModelScope.launch(Dispatchers.IO) {

        }
    }

}
