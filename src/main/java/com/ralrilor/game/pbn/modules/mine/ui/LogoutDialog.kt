/*
 * Shows a logout confirmation as a MaterialDialog with a custom layout, hosted in a dialog
 * fragment. createDialog builds and shows the dialog and stores it in materialDialog. initView
 * then takes the two buttons from its custom view, and onLazyClick wires them. Cancel only
 * dismisses, while continue reports code 1 through mOnCallBack and then dismisses.
 */
package com.ralrilor.game.pbn.modules.mine.ui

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

class LogoutDialog : BaseDialogFragment() {

    private lateinit var tvCancel: TextView
    private lateinit var tvContinue: TextView
    private lateinit var materialDialog: MaterialDialog

    /**
     * 所有view初始化之前的配置
     */
    override fun createDialog(): Dialog {
        val horizontalPadding = resources.getDimension(R.dimen.dp_40).toInt()
        materialDialog = MaterialDialog(requireContext(), LogoutDialogSize(horizontalPadding))
            .customView(
                viewRes = R.layout.dialog_logout,
                scrollable = false,
                noVerticalPadding = true,
                horizontalPadding = false
            )
            .cornerRadius(res = R.dimen.dp_48)
            .show {
                // Ties the dialog to this fragment's lifecycle so that it does not outlive the
                // fragment.
                lifecycleOwner(this@LogoutDialog)
            }
        return materialDialog
    }

    /**
     * 获取/初始化所有view
     */
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Needs createDialog to have run first: materialDialog is lateinit, and reading it before
        // then throws.
        materialDialog.getCustomView().apply {
            tvCancel = findViewById<TextView>(R.id.tv_cancel)
            tvContinue = findViewById<TextView>(R.id.tv_continue)
        }
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvCancel, tvContinue) { v ->
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }

                R.id.tv_continue -> {
                    // If no callback is set, the tap only dismisses the dialog.
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
            }
        }
    }
}
