/*
 * Passes images and videos to other apps through system intents. openFile launches the share-image
 * intent from the application context and counts each launch. shareVideo exposes the file through
 * a FileProvider URI and opens a chooser, but only if some app can handle it.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.ralrilor.game.pbn.R
import java.io.File

class ShareViewModel : ViewModel() {
    /**
     * This rises only when startActivity returns without throwing, so it counts launched intents,
     * not finished shares.
     */
    var shareCount: Int = 0
    var position: Int = 0
    var enabled: Boolean = false

    fun openFile(filePath: String) {
        // 打开文件的intent
        try {
            val openIntent: Intent = IntentUtils.getShareImageIntent(filePath)
            // 注意：写try/catch，因为如果找不到能打开该文件的app，会报错
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(openIntent)
            shareCount = shareCount +1
        } catch (e: Exception) {
            // 没有可以打开该文件的app，忽略
        }
    }

    fun shareVideo(activity: Activity, videoFilePath: String) {
        // A missing file makes the method return silently without any feedback.
        if (!FileUtils.isFileExists(videoFilePath)) return
        // The authority has to match a provider declared as packageName + ".provider"; otherwise
        // getUriForFile throws.
        val data: Uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(videoFilePath))
        val it = Intent()
        it.type = "video/*"
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        it.action = Intent.ACTION_SEND
        it.putExtra(Intent.EXTRA_STREAM, data)
        val chooserIntent = Intent.createChooser(it, activity.getString(R.string.video_share_tip))
        if (IntentUtils.isIntentAvailable(chooserIntent)) {
            activity.startActivity(chooserIntent)
        }
    }

}
