/*
 * Turns result codes from a dialog into actions on the FragmentActivity given at construction.
 * SetWallpaperDialog attaches it to PermissionsExplainDialog after a never-ask-again denial. Code
 * 0 leads to the app's permission settings screen, and codes 1 and 2 report that saving failed.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.core.StringResources
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

class SavePhotoCallback(private val activity: FragmentActivity) : BaseDialogFragment.DialogCallback {
    override fun onResult(code: Int, state: String) {
        // Code 0 calls XXPermissions.startPermissionActivity for WRITE_EXTERNAL_STORAGE. Codes 1 and
        // 2 show the save-failure toast. Other codes do nothing.
        when (code) {
            0 -> {
                XXPermissions.startPermissionActivity(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            2, 1 -> {
                ToastUtils.showShort(StringResources.getString(R.string.save_photo_fail))
            }
        }
    }
}
