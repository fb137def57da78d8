/*
 * Asks the user to confirm deleting a ColoringEntity and reports the outcome through mOnCallBack:
 * 0 after OK, once delete has finished, and 1 on cancel or the back key. createDialog builds and
 * shows the MaterialDialog and stores it in materialDialog. initView then pulls the two buttons
 * from its custom view, and onLazyClick wires them. These three must run in that order, or a
 * lateinit field is read before it is set.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.fillcolor.utils.delete
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class DeleteDialog : BaseDialogFragment() {
    private lateinit var tvOK: TextView
    private lateinit var tvCancel: TextView
    /**
     * Set by the caller before the user taps OK, and read on an IO thread when the deletion runs.
     */
    var dialogColoringEntity: ColoringEntity? = null
    private lateinit var materialDialog: MaterialDialog
    /**
     * dp2px turns 40 dp into pixels for the padding, for example 120 px at a screen density of
     * 3.0.
     */
    override fun createDialog(): Dialog = MaterialDialog(requireContext(), DeleteDialogConfig(SizeUtils.dp2px(40F)))
        .customView(
            R.layout.dialog_delete_arts,
            scrollable = false,
            horizontalPadding = false,
            noVerticalPadding = true
        )
        .lifecycleOwner(this)
        .also {
            it.show()
            materialDialog = it
            // Outside taps cannot close the dialog, so only OK, cancel and back end it.
            it.cancelOnTouchOutside(false)
            // Back reports 1, like cancel, and returns true to consume the key; other keys return
            // false and keep their default handling.
            it.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                    true
                } else false
            }
        }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().apply {
            tvOK = this.findViewById(R.id.tv_ok)
            tvCancel = this.findViewById(R.id.tv_cancel)
        }
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        materialDialog.cornerRadius(null, R.dimen.dp_40)

    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvOK, tvCancel) {
            when (it.id) {
                R.id.tv_ok -> {
                    // The result and dismiss wait until delete returns. If
                    // dialogColoringEntity is null, nothing is deleted but 0 is still reported.
                    lifecycleScope.launch(Dispatchers.IO) {
                        dialogColoringEntity?.delete() //删除作品
                        // The callback and dismiss touch the UI, so they move to Main. If the
                        // fragment's lifecycle ends during delete, lifecycleScope cancels the job
                        // and this block does not run, so no result is sent.
                        withContext(Dispatchers.Main) {
                            mOnCallBack?.onResult(0, "")
                            dismiss()
                        }
                    }

                }
                R.id.tv_cancel -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
            }

        }
    }

}
