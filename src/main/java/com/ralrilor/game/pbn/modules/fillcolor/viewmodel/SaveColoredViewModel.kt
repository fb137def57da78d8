/*
 * Saves a colored bitmap to the device album, behind the write-storage permission.
 * saveColoredBitmap keeps the bitmap for resave, then either saves at once or requests the
 * permission first. A permanent denial opens an explain dialog, which leads either to the system
 * permission page or to an error. Saving runs as SaveBitmapTask on the IO thread pool, reports
 * through the optional LoadCallback, and shows a success toast only when the save worked.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.Manifest
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.core.LoadCallback
import app.core.PermissionListener
import app.core.StringResources
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hjq.permissions.XXPermissions
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.modules.fillcolor.dialog.PermissionsExplainDialog

class SaveColoredViewModel : ViewModel() {

    /**
     * Kept so that resave can save the last bitmap again without the caller passing it.
     */
    var savedBitmap: Bitmap? = null

    fun saveColoredBitmap(activity: FragmentActivity, coloredBitmap: Bitmap, callback: LoadCallback? = null) {
        savedBitmap = coloredBitmap
        if (XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            saveBitmap(coloredBitmap, callback)
        else{
            XXPermissions.isPermanentDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            XXPermissions.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object : PermissionListener {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        saveBitmap(coloredBitmap, callback)
                    }

                    // A denial that is not permanent calls neither callback method, so the caller
                    // gets no result.
                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        super.onDenied(permissions, never)
                        if (never){
                            showPermissionExplain(activity, callback)
                        }
                    }
                })
        }
    }

    private fun showPermissionExplain(activity: FragmentActivity, callback: LoadCallback?) {
        val dialog = PermissionsExplainDialog()
        dialog.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback{
            override fun onResult(dialogType: Int, msg: String) {
                when(dialogType){
                    // Opens the system permission page for this app; the save is not retried here,
                    // and resave exists to save savedBitmap again.
                    0 -> {
                        XXPermissions.startPermissionActivity(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    // Types 1 and 2 end the flow as a failure; any other type does nothing.
                    1, 2 -> {
                        callback?.onError()
                        ToastUtils.showShort(StringResources.getString(R.string.save_photo_fail))
                    }
                }
            }
        })
        dialog.show(activity.supportFragmentManager, "PermissionsExplainDialog")
    }

    private fun saveBitmap(coloredBitmap: Bitmap, callback: LoadCallback? = null) {
        ThreadUtils.executeByIo(SaveBitmapTask(coloredBitmap, callback))
    }

    class SaveBitmapTask(private val bitmap: Bitmap, private val callback: LoadCallback?) : ThreadUtils.SimpleTask<Boolean>() {
        override fun doInBackground(): Boolean {
            try {
                // A null result from save2Album counts as failure, as does any exception, which is
                // also reported.
                if (ImageUtils.save2Album(bitmap, StringResources.getString(R.string.app_name), Bitmap.CompressFormat.JPEG) == null) return false
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return false
            }
            return true
        }

        /**
         * result is true only when doInBackground returned true; a false or null result calls
         * onError and shows no toast.
         */
        override fun onSuccess(result: Boolean?) {
            if (result == true) {
                ToastUtils.showShort(StringResources.getString(R.string.save_photo_suc))
                callback?.onSuccess()
            } else {
                callback?.onError()
            }
        }
    }

    fun resave() {
        savedBitmap?.let {
            // Saves again with no callback and no permission check, and does nothing if no bitmap
            // was ever passed in.
            saveBitmap(it)
        }

    }

    override fun onCleared() {
        super.onCleared()
    }
}
