/*
 * Copies a finished video into the public Movies folder and tells the media scanner about it so
 * the video shows up in the gallery. saveToPhotoAlbum checks the write-storage permission through
 * XXPermissions. If it is granted, the copy starts right away; if not, the permission is
 * requested. A permanent denial opens an explaining dialog whose buttons either show a failure
 * toast or open the permission settings page. The copy runs as an IO task, and its Boolean result
 * becomes a toast plus the optional callback when the task completes.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.core.LoadCallback
import app.core.PermissionListener
import app.core.StringResources
import app.core.SyncedClock
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.hjq.permissions.XXPermissions
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PermissionsExplainDialog
import java.io.File
import java.text.SimpleDateFormat

class SaveVideoViewModel : ViewModel() {
    private var mVideoFile: File? = null

    /**
     * The callback fires only after a successful copy. A denial that is not permanent ends
     * quietly, with no toast and no callback.
     */
    fun saveToPhotoAlbum(activity: FragmentActivity, videoFile: File, callback: LoadCallback? = null) {
        mVideoFile = videoFile
        if (XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveToAlbum(videoFile, callback)
        } else {
            "save2PhotoAlbum: permanentDenied:${XXPermissions.isPermanentDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)}"
            XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(object : PermissionListener {
                        override fun onGranted(permissions: List<String>?, all: Boolean) {
                            saveToAlbum(videoFile, callback)
                        }

                        override fun onDenied(permissions: List<String>?, never: Boolean) {
                            super.onDenied(permissions, never)
                            // never is true when the system will no longer show its own prompt, so
                            // the explaining dialog is the only route left to the settings page.
                            if (never) showExplainDialog(activity)
                        }
                    })
        }
    }

    /**
     * The name is stamped to the second, so two saves within the same second map to the same
     * output path.
     */
    private fun createOutputPath(): String {
        val outputDir = PathUtils.getExternalMoviesPath()
        if (!FileUtils.isFileExists(outputDir)) {
            FileUtils.createOrExistsDir(outputDir)
        }
        val separator = File.separator
        // The pattern uses underscores only, which keeps colons and spaces out of the file name.
        val outputFileName = String.format("ColorTime_%s.mp4", SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(SyncedClock.now()))
        return outputDir + separator + outputFileName
    }

    private fun saveToAlbum(videoFile: File, callback: LoadCallback?) {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                val file = File(createOutputPath())
                // A false return here reaches onSuccess and shows the failure toast.
                if (!FileUtils.copy(videoFile, file)) return false
                // The scan broadcast asks the media scanner to index the new file so gallery apps
                // can list it.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                Utils.getApp().sendBroadcast(intent)
                return true
            }

            // Success is reported only when the copy succeeded; otherwise a failure toast is shown.
            override fun onSuccess(result: Boolean?) {
                // Comparing with true also treats a null result as a failure.
                if (result != true) {
                    ToastUtils.showShort(StringResources.getString(R.string.save_photo_fail))
                    return
                }
                ToastUtils.showShort(StringResources.getString(R.string.save_video_suc))
                callback?.onSuccess()
            }
        })
    }

    /**
     * 权限说明弹窗
     */
    private fun showExplainDialog(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        val dialog: BaseDialogFragment = PermissionsExplainDialog()
        dialog.setOnDialogCallbackListener(ExplainDialogCallback(activity))
        dialog.show(fm, "PermissionsExplainDialog")
    }

    /**
     * Button 0 opens the app's permission page, buttons 1 and 2 show the failure toast, and any
     * other id is ignored. No path here retries the save after the user returns from settings.
     */
    class ExplainDialogCallback(val activity: FragmentActivity) : BaseDialogFragment.DialogCallback {
        override fun onResult(buttonId: Int, state: String) {
            when (buttonId) {
                1 -> ToastUtils.showShort(StringResources.getString(R.string.save_photo_fail))
                2 -> ToastUtils.showShort(StringResources.getString(R.string.save_photo_fail))
                0 -> {
                    XXPermissions.startPermissionActivity(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

    }
}
