/*
 * Bottom-anchored dialog that lets the user choose where a wallpaper is applied and reports the
 * choice to mOnCallBack as an integer code. initView needs createDialog to have run first, because
 * materialDialog is lateinit and assigned only there. initView reads the fragment arguments and
 * decides which options are visible. The lock option on a ROM where WallpaperUtils.isSpecialRom()
 * holds first goes through a WRITE_EXTERNAL_STORAGE request, and a never-ask-again denial opens
 * PermissionsExplainDialog with a SavePhotoCallback.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.PermissionListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.hjq.permissions.XXPermissions
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.modules.fillcolor.utils.WallpaperUtils

class SetWallpaperDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Both values are read from the arguments in initView. Only isVideoStyle true together with
     * currentPosition 0 switches the dialog to the live-wallpaper layout.
     */
    private var isVideoStyle = false
    private var currentPosition = -1

    private lateinit var materialDialog: MaterialDialog

    /**
     * Makes the view and window backgrounds transparent so only the custom layout draws, with a
     * RoundedCornerBehavior of 12dp converted to pixels.
     */
    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), RoundedCornerBehavior(SizeUtils.dp2px(12F))).show {
            customView(R.layout.dialog_setwallpaper, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            this.view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            window?.attributes?.gravity = Gravity.BOTTOM
            // Binds the dialog to this fragment's lifecycle, so the library dismisses it when the
            // fragment is destroyed.
            lifecycleOwner(this@SetWallpaperDialog)
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        isVideoStyle = this.arguments?.getBoolean("isVideoStyle") ?: false
        // getInt falls back to -1 when the key is missing, and the outer ?: covers null arguments.
        // Both cases give -1, which never matches 0, so the static layout is used.
        currentPosition = this.arguments?.getInt("currentPosition", -1) ?: -1
        val view = materialDialog.getCustomView()
        val tvSetLive = view.findViewById<TextView>(R.id.tv_set_live)
        val tvSetLock = view.findViewById<TextView>(R.id.tv_set_lock)
        val tvHome = view.findViewById<TextView>(R.id.tv_set_home)
        val tvSetBoth = view.findViewById<TextView>(R.id.tv_set_both)
        tvSetLive.setOnClickListener(this)
        tvSetLock.setOnClickListener(this)
        tvHome.setOnClickListener(this)
        tvSetBoth.setOnClickListener(this)

        // Example: isVideoStyle true with position 0 shows only the live option, while
        // isVideoStyle true with position 3 shows the static options.
        if (isVideoStyle && currentPosition == 0) {
            tvSetLive.visibility = View.VISIBLE
            tvSetLock.visibility = View.GONE
            tvHome.visibility = View.GONE
            tvSetBoth.visibility = View.GONE
        } else {
            tvSetLive.visibility = View.GONE
            // Lock needs isNougatOrLater. Both needs that and isGeneralRom, so on a ROM failing
            // isGeneralRom only home, and possibly lock, remain.
            tvSetLock.visibility = if (WallpaperUtils.isNougatOrLater()) View.VISIBLE else View.GONE
            tvHome.visibility = View.VISIBLE
            tvSetBoth.visibility = if (WallpaperUtils.isGeneralRom() && WallpaperUtils.isNougatOrLater()) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tv_set_cancel).setOnClickListener(this)
    }

    /**
     * Codes sent are live 4, lock 1, home 0, both 2 and cancel 3. Every branch dismisses after
     * reporting, except the special-ROM lock path, which hands off to checkPermission.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_set_live -> {
                mOnCallBack?.onResult(4, "")
                dismiss()
            }
            R.id.tv_set_lock -> {
                if (WallpaperUtils.isSpecialRom()) {
                    checkPermission()
                } else {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
            }
            R.id.tv_set_home -> {
                mOnCallBack?.onResult(0, "")
                dismiss()
            }
            R.id.tv_set_both -> {
                mOnCallBack?.onResult(2, "")
                dismiss()
            }
            R.id.tv_set_cancel -> {
                mOnCallBack?.onResult(3, "")
                dismiss()
            }
        }
    }

    /**
     * Reports lock (code 1) at once if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it
     * requests the permission and reports only on grant. It returns silently when no activity is
     * attached.
     */
    private fun checkPermission() {
        val activity = this.activity ?: return
        val writeArray = XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (writeArray) {
            mOnCallBack?.onResult(1, "")
            dismiss()
        } else {
            val writePermanently = XXPermissions.isPermanentDenied(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Permanent-denial state, built but not used further
            "save2PhotoAlbum: permanentDenied:$writePermanently"
            XXPermissions.with(this.activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(object : PermissionListener {
                override fun onGranted(permissions: List<String>?, all: Boolean) {
                    // The grant arrives after request returns, so isAlive() is checked before
                    // calling back or dismissing.
                    if (isAlive()) {
                        mOnCallBack?.onResult(1, "")
                        dismiss()
                    }
                }

                override fun onDenied(permissions: List<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    // A plain denial leaves this dialog open with no message. Only a
                    // never-ask-again denial shows the explanation.
                    if (never && isAlive()) {
                        showExplainDialog(activity)
                    }
                }
            })
        }
    }

    /**
     * Same flow as checkPermission but for READ_PHONE_STATE, reporting code 4 on grant.
     */
    private fun checkReadPhonePermission() {
        val activity = this.activity ?: return
        val readArray = XXPermissions.isGranted(activity, Manifest.permission.READ_PHONE_STATE)
        if (readArray) {
            mOnCallBack?.onResult(4, "")
            dismiss()
        } else {
            XXPermissions.with(this.activity).permission(Manifest.permission.READ_PHONE_STATE).request(object : PermissionListener {
                override fun onGranted(permissions: List<String>?, all: Boolean) {
                    if (isAlive()) {
                        mOnCallBack?.onResult(4, "")
                        dismiss()
                    }
                }

                override fun onDenied(permissions: List<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never && isAlive()) {
                        showExplainDialog(activity)
                    }
                }
            })
        }
    }

    /**
     * Passes the activity, not this fragment, to SavePhotoCallback and to the fragment manager, so
     * the explanation and its settings shortcut depend only on the activity.
     */
    private fun showExplainDialog(activity: FragmentActivity) {
        val savePhotoDialog = PermissionsExplainDialog()
        savePhotoDialog.setOnDialogCallbackListener(SavePhotoCallback(activity))
        savePhotoDialog.show(activity.supportFragmentManager, "PermissionsExplainDialog")
    }
}
