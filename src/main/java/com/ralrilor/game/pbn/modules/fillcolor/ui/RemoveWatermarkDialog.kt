/*
 * Shows a dialog offering to remove the watermark, built as a MaterialDialog from a custom layout
 * with transparent backgrounds. The close icon only dismisses it. The play-video button reports a
 * result through the callback, dismisses the dialog and logs an analytics click. createDialog must
 * run before initView, because initView reads the views from the dialog stored in the lateinit
 * field.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import app.core.AnalyticsTracker
import app.core.PaddedDialogBehavior

class RemoveWatermarkDialog : BaseDialogFragment() {

    private lateinit var ivClose: ImageView
    private lateinit var playVideo: View
    private lateinit var materialDialog: MaterialDialog

    override fun createDialog(): Dialog {
        // The dp_40 dimension is converted to whole pixels and passed to the padded dialog
        // behavior.
        val padding = resources.getDimension(R.dimen.dp_40).toInt()
        materialDialog = MaterialDialog(requireContext(), WatermarkDialogBehavior(padding))
        materialDialog.customView(R.layout.dialog_remove_watermark, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
        // Both the dialog view and its window are made transparent, so only the custom layout's
        // own background is drawn.
        materialDialog.view.setBackgroundResource(R.color.transparent)
        materialDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        materialDialog.lifecycleOwner(this)
        materialDialog.show()
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().run {
            ivClose = findViewById(R.id.iv_close)
            playVideo = findViewById(R.id.play_video)
        }
    }

    override fun onLazyClick() {
        // One click handler serves both views, and the branch is chosen by the clicked view's id.
        setOnClick(ivClose, playVideo) {
            when (it.id) {
                R.id.iv_close -> {
                    dismiss()
                }
                R.id.play_video -> {
                    // Sends result code 1 with an empty string to the callback, if one is set,
                    // before dismissing and logging the click.
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                    AnalyticsTracker.logClick("page_share_hideicon", "pos_playvideo")
                }
            }
        }
    }

    /**
     * Forwards the padding, together with 0, to PaddedDialogBehavior.
     */
    class WatermarkDialogBehavior(padding: Int) : PaddedDialogBehavior(padding, 0)

}
