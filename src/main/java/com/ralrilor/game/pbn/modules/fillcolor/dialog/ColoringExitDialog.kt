/*
 * Shows a confirmation dialog for leaving the coloring screen, built as a MaterialDialog with a
 * custom layout and rounded corners. createDialog must run before initView, because initView reads
 * the lateinit materialDialog and would throw if it were not yet assigned. initView fills in the
 * progress text and thumbnail from processStr and thumb and logs a page event. Cancel only closes
 * the dialog. Exit first reports result 0 through mOnCallBack, then logs a click and closes.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsTracker
import app.core.loadImg
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

class ColoringExitDialog : BaseDialogFragment() {
    private lateinit var materialDialog: MaterialDialog
    private lateinit var tvExit: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvContent: TextView
    private lateinit var ivThumb: ImageView
    /**
     * Formatted into the coloring_exit_content string once, in initView, so it must be set before
     * the view is initialized; later changes are not shown.
     */
    var processStr:String = ""
    /**
     * Handed to loadImg as imgRes in initView only, so it has to be assigned before that call.
     */
    var thumb: Any? = null

    override fun createDialog(): Dialog {
        // ExitDialogConfig receives dp_40 converted to whole pixels; the float dimension is
        // truncated by toInt.
        materialDialog = MaterialDialog(requireContext(),
            ExitDialogConfig(resources.getDimension(R.dimen.dp_40).toInt()))
            .customView(
                viewRes = R.layout.dialog_coloring_exit,
                scrollable = false,
                horizontalPadding = false,
                noVerticalPadding = true,
                dialogWrapContent = false
            )
            .cornerRadius(null, R.dimen.dp_48)
            .lifecycleOwner(this@ColoringExitDialog)
        return materialDialog.show {  }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val customView = materialDialog.getCustomView()
        tvCancel = customView.findViewById<TextView>(R.id.tv_cancel)
        tvExit = customView.findViewById<TextView>(R.id.tv_exit)
        tvContent = customView.findViewById<TextView>(R.id.tv_content)
        ivThumb = customView.findViewById<ImageView>(R.id.iv_thumb)
        tvContent.text = getString(R.string.coloring_exit_content,processStr)
        ivThumb.loadImg { imgRes = thumb; skipMemoryCache = true }
        AnalyticsTracker.logEvent("page_painting_leave")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvCancel, tvExit) {
            when (it.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.tv_exit -> {
                    // The callback runs before dismiss, with code 0 and an empty string; if
                    // mOnCallBack is null, no one is notified but the dialog still closes.
                    mOnCallBack?.onResult(0, "")
                    AnalyticsTracker.logClick("page_painting_leave", "pos_leave")
                    dismiss()
                }
                else -> {}
            }
        }
    }
}
