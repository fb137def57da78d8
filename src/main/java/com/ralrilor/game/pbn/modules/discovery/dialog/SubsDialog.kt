/*
 * Full-screen notice dialog with a transparent background. Its title and content come from the
 * fragment arguments. createDialog must run before initView, which looks up views in the dialog's
 * custom view. initView stretches the container to the screen size and logs a page view. Continue
 * sends result 0 through the callback before closing; the close icon only dismisses.
 */
package com.ralrilor.game.pbn.modules.discovery.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import app.core.AnalyticsTracker

class SubsDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog

    private lateinit var ivClose: ImageView
    private lateinit var tvContinue: TextView


    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), SubsDialogBehavior()).apply {
            customView(R.layout.dialog_subs, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            // Both the dialog view and its window are cleared, so only the layout's own drawing is
            // visible.
            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            lifecycleOwner(this@SubsDialog)
            show()
        }
        return materialDialog
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        materialDialog.getCustomView().let {
            tvContinue = it.findViewById(R.id.tv_continue)
            ivClose = it.findViewById(R.id.iv_close)
            val tvTitle = it.findViewById<TextView>(R.id.tv_title)
            val tvContent = it.findViewById<TextView>(R.id.tv_content)

            arguments?.let {
                // A missing key gives null, which leaves the TextView empty.
                tvTitle.text = it.getString("title")
                tvContent.text = it.getString("content")
            }
            val flExpire = it.findViewById<FrameLayout>(R.id.fl_expire)
            // Width uses the full screen width and height uses the app's usable screen height, so
            // the container covers the visible area.
            flExpire.layoutParams.width = ScreenUtils.getScreenWidth()
            flExpire.layoutParams.height = ScreenUtils.getAppScreenHeight()
        }
        AnalyticsTracker.logPageView("page_stamp_unlocked")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(ivClose, tvContinue) {
            // Views are compared by reference, because both were found in the same custom view.
            if (it == ivClose){
                dismiss()
            } else if (it == tvContinue){
                // Result code 0 tells the caller the continue button was pressed.
                mOnCallBack?.onResult(0, "")
                dismiss()
            }
        }
    }


}
