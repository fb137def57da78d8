/*
 * Shows a bottom-anchored dialog with a transparent background that offers three choices and
 * reports the picked one to the fragment's callback. createDialog builds and shows the
 * MaterialDialog and keeps it in materialDialog. initView then finds the three buttons in its
 * custom view and sends their taps to onClick, which reports a code and dismisses.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PreviewWallpaperDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var materialDialog: MaterialDialog

    override fun createDialog(): Dialog {

        // dp2px turns 20 dp into pixels for the config's padding, so a screen with density 3 gets
        // 60 px.
        materialDialog =
            MaterialDialog(requireContext(), PreviewWallpaperDialogConfig(SizeUtils.dp2px(20f))).apply {
                // The dialog adds no vertical or horizontal padding of its own around
                // dialog_preview.
                customView(
                    viewRes = R.layout.dialog_preview,
                    noVerticalPadding = true,
                    horizontalPadding = false,
                    dialogWrapContent = false
                )
                // Both the dialog view and its window are made transparent, so only the layout's
                // own background shows.
                view.setBackgroundResource(R.color.transparent)
                window?.setBackgroundDrawableResource(R.color.transparent)
                window?.attributes?.gravity = Gravity.BOTTOM
                // Ties the dialog to this fragment's lifecycle.
                lifecycleOwner(this@PreviewWallpaperDialog)
                show()
            }

        return materialDialog

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // If there is no custom view, no listeners are attached and the buttons do nothing.
        val customView = materialDialog.getCustomView() ?: return

        customView.findViewById<View>(R.id.tv_preview_home).setOnClickListener(this)
        customView.findViewById<View>(R.id.tv_preview_lock).setOnClickListener(this)
        customView.findViewById<View>(R.id.tv_Pre_cancel).setOnClickListener(this)

    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The codes are 0 for lock, 1 for home and 2 for cancel. Taps on any other id report
        // nothing and leave the dialog open.
        when (v?.id) {
            R.id.tv_preview_lock -> {
                mOnCallBack?.onResult(0, "")
                dismiss()
            }
            R.id.tv_preview_home -> {
                mOnCallBack?.onResult(1, "")
                dismiss()
            }
            R.id.tv_Pre_cancel -> {
                mOnCallBack?.onResult(2, "")
                dismiss()
            }
        }
        // Tracking runs on every click, including ones that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
