/*
 * Turns the download events for one picture's zip into progress, parsing or failure on the view
 * model. Progress sets the download state to 101 and scales the percent into the overall bar.
 * Success parses config data only when all resource files exist in resDirPath, else it fails with
 * 104. Errors are passed on with the zip name and usually recorded to Crashlytics.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.modules.fillcolor.utils.ColorFillDownloader
import app.core.FillException as FailInfo
import app.core.ColoringPaths
import timber.log.Timber

/**
 * 处理下载回调
 */
class DownloadCallback(
    private val viewModel: FillColorViewModel,
    private val hasPrefix: Boolean,
    private val reparse: Boolean,
    private val zipName: String
) : ColorFillDownloader.FillCallback {
    override fun onStart() {
        Timber.d("开始下载资源")
    }

    override fun onProgress(progress: Int) {
        viewModel.downloadInfo.state = 101
        // With a prefix, progress 50 gives 20 + 50 × 0.6 = 50.
        if (hasPrefix) {
            //从20开始，下载进度最多到80
            viewModel.updateProgress(20 + progress * 0.6f,50)
        } else {
            // Without a prefix the download fills 0–80, so progress 50 gives 40.
            viewModel.updateProgress(progress * 0.8f,50)
        }
        Timber.d("onProgress:$progress")
    }

    override fun onSuccess() {
        Timber.d("下载成功了")
        if (ColoringPaths.hasAllResourceFiles(viewModel.resDirPath)) {
            //解析配置数据
            viewModel.parseConfigData(reparse)
        } else {
            viewModel.processFailState(104, FailInfo(104, "zip file missing"))
        }
    }

    override fun onError(errorCode: Int, e: Exception?) {
        viewModel.processFailState(
            errorCode,
            FailInfo(errorCode, "download zip $zipName fail,msg is ${e?.localizedMessage}")
        )
        // A null exception or code 115 is not sent to Crashlytics, though the failure is still
        // reported above.
        if (e != null && errorCode != 115) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
