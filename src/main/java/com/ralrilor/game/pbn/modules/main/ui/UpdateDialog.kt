/*
 * Shows a dialog offering an app update, with an OK button that opens the store listing and a
 * close icon. createDialog builds and shows the MaterialDialog and handles the back key, initView
 * then finds the two buttons in its custom view, and onLazyClick wires their clicks, so
 * materialDialog must exist before initView runs. updateBean is set by the caller, and every read
 * checks isInitialized, so without it no result is ever reported.
 */
package com.ralrilor.game.pbn.modules.main.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.home.http.ResponseCheckUpdate
import app.core.AppUtils

/**
 * Shows update info; when updateBean.updateAvailable is true, outside taps do not cancel it, and
 * closing reports result 1 to mOnCallBack.
 */
class UpdateDialog : BaseDialogFragment() {

    lateinit var updateBean: ResponseCheckUpdate

    private lateinit var tvOK: TextView
    private lateinit var ivClose: ImageView
    private lateinit var materialDialog: MaterialDialog

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext()).apply {
            customView(
                viewRes = R.layout.dialog_update,
                scrollable = false, noVerticalPadding = true, horizontalPadding = false
            );cornerRadius(res = R.dimen.dp_40)
            // With no updateBean, outside-tap cancelling is left at the library default.
            if (::updateBean.isInitialized) {
                cancelOnTouchOutside(!updateBean.updateAvailable)
            }
            lifecycleOwner(this@UpdateDialog)
            show()
        }
        // Back is consumed by returning true, and it follows the same path as the close icon. All
        // other keys return false and keep their default handling.
        materialDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (::updateBean.isInitialized && updateBean.updateAvailable) {
                    mOnCallBack?.onResult(1, "")
                }
                dismiss()
                return@setOnKeyListener true
            }
            false
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().apply {
            // The !! throws if dialog_update lacks either id.
            tvOK = this.findViewById<TextView>(R.id.tv_ok)!!
            ivClose = this.findViewById<ImageView>(R.id.iv_close)!!

        }
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvOK, ivClose) {
            when (it.id) {
                R.id.tv_ok -> {
                    AppUtils.openStoreListing(requireContext())
                    // When an update is available the dialog stays open after opening the store,
                    // so the user can only leave through close or back. It also stays open when
                    // updateBean was never set.
                    if (::updateBean.isInitialized && !updateBean.updateAvailable) {
                        dismiss()
                    }
                }
                R.id.iv_close -> {
                    // Result 1 is reported only when an update is available; either way the dialog
                    // is dismissed.
                    if (::updateBean.isInitialized && updateBean.updateAvailable) {
                        mOnCallBack?.onResult(1, "")
                    }
                    dismiss()
                }
            }
        }
    }
}
