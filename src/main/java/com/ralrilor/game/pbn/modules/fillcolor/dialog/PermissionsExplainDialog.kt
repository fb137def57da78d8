/*
 * Shows the dialog_permissions_photo layout and reports the user's choice through mOnCallBack: 0
 * for tv_ok and 1 for tv_not_ok, each followed by dismiss. createDialog builds the dialog with 48
 * dp corners and stores it in materialDialog. initView reads materialDialog, so createDialog must
 * run first.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

class PermissionsExplainDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var materialDialog: MaterialDialog
    /**
     * The corners are set while building here, not in initView as in the delete dialog.
     */
    override fun createDialog(): Dialog = MaterialDialog(requireContext(), PermissionsExplainDialogConfig(SizeUtils.dp2px(40F)))
        .customView(
            R.layout.dialog_permissions_photo,
            scrollable = false,
            horizontalPadding = false,
            noVerticalPadding = true
        )
        .cornerRadius(null,R.dimen.dp_48)
        .lifecycleOwner(this)
        .also {
            materialDialog = it
            it.show()
        }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().run {
            // Inside run, this is the custom view, so the qualified this is needed to pass the
            // fragment as the listener.
            this.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this@PermissionsExplainDialog)
            this.findViewById<TextView>(R.id.tv_not_ok).setOnClickListener(this@PermissionsExplainDialog)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok -> {
                mOnCallBack?.onResult(0, "")
                dismiss()
            }
            R.id.tv_not_ok -> {
                mOnCallBack?.onResult(1, "")
                dismiss()
            }
        }
    }

}
