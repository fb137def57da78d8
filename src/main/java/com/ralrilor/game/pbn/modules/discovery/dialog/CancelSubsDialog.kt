/*
 * Confirmation dialog for cancelling a subscription. createDialog builds and shows a padded,
 * rounded MaterialDialog with a custom layout. initView then reads the page source from the
 * arguments, finds the two buttons and logs the page view. initView relies on createDialog having
 * run first, because it reads the lateinit dialog. Continue reports result 1 through the callback;
 * cancel only closes.
 */
package com.ralrilor.game.pbn.modules.discovery.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import app.core.AnalyticsTracker

class CancelSubsDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog

    private lateinit var tvCancel: TextView
    private lateinit var tvContinue: TextView


    private var pageSource : String = ""

    override fun createDialog(): Dialog {
        // The dp_40 dimension becomes an integer pixel padding for the dialog behavior.
        materialDialog = MaterialDialog(requireContext(), CancelSubsDialogBehavior(resources.getDimension(R.dimen.dp_40).toInt())).apply {
            customView(R.layout.dialog_cancel_subs, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            cornerRadius(res = R.dimen.dp_48)
            lifecycleOwner(this@CancelSubsDialog)
            show()
        }
        return materialDialog
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        arguments?.let {
            // A missing argument leaves pageSource as an empty string rather than null.
            pageSource = it.getString("pageSource").orEmpty()
        }


        // Throws if createDialog has not yet assigned materialDialog.
        materialDialog.getCustomView().let {
            tvCancel = it.findViewById(R.id.tv_cancel)
            tvContinue = it.findViewById(R.id.tv_continue)
        }
        AnalyticsTracker.logPageView("page_cancel_subscribe", mapOf("page_source" to pageSource))
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // The buttons are wired here rather than in initView, so the views must already be found.
        setOnClick(tvCancel, tvContinue) {
            when(it.id){
                // Closing without a callback means the caller sees no result.
                R.id.tv_cancel -> dismiss()
                R.id.tv_continue -> {
                    //取消订阅
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                    AnalyticsTracker.logClick("page_cancel_subscribe", "pos_cancel_subscribe")
                }
            }
        }
    }


}
