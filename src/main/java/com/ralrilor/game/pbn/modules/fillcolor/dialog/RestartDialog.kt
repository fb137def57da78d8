/*
 * Asks the player to confirm an action that deletes dialogColoringEntity, in a centered dialog.
 * createDialog builds and shows the dialog. initView caches the OK and cancel views, which
 * onLazyClick wires through setOnClick. Cancel and the back key report 1. OK reports 0, either
 * right away when offline or after deleting the entity on the IO dispatcher.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.delete
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import app.core.AppDispatchers
import app.core.StringResources
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestartDialog : BaseDialogFragment() {
    /**
     * The caller sets this before OK is tapped. If it is null, OK skips the delete but still
     * reports 0 and dismisses.
     */
    var dialogColoringEntity: ColoringEntity? = null
    private lateinit var tvOK: TextView
    private lateinit var tvCancel: TextView
    private lateinit var materialDialog: MaterialDialog
    override fun createDialog(): Dialog {
        // 40 dp is converted to pixels and passed as the config's horizontal padding.
        materialDialog = MaterialDialog(requireContext(), RestartDialogConfig(SizeUtils.dp2px(40f))).apply {
            customView(R.layout.dialog_anew_fillcolor, noVerticalPadding = true)
            lifecycleOwner(this@RestartDialog)
            show()
        }
        // A tap outside does not close the dialog, so only the buttons or the back key end it.
        materialDialog.cancelOnTouchOutside(false)
        // The back key acts like the cancel button
        materialDialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener when(keyCode) {
                // Returning true consumes the back key, so the dialog's default back handling does
                // not run as well.
                KeyEvent.KEYCODE_BACK -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                    true
                }
                else -> false
            }
        }
        return materialDialog
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val customView = materialDialog.getCustomView()
        // onLazyClick reads these lateinit fields and fails with an uninitialized-property error
        // if it runs before they are set here.
        tvOK = customView.findViewById(R.id.tv_ok)
        tvCancel = customView.findViewById(R.id.tv_cancel)
        // Replaces the window gravity so the dialog sits in the center of the screen.
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        // Corner radius comes from the dp_40 dimension resource.
        materialDialog.cornerRadius(res = R.dimen.dp_40)
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvOK, tvCancel){ view->
            when (view.id) {
                R.id.tv_cancel -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
                R.id.tv_ok -> {
                    // When offline, a short toast shows the error text with its newlines removed,
                    // and the dialog closes without deleting anything.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(StringResources.getString(R.string.net_error_hint).replace("\n", ""))
                        mOnCallBack?.onResult(0, "")
                        dismiss()
                        return@setOnClick
                    }
                    // The delete runs on the IO dispatcher inside the fragment's lifecycleScope,
                    // so it is cancelled if the fragment's lifecycle ends first.
                    lifecycleScope.launch(AppDispatchers.IO) {
                        dialogColoringEntity?.delete {
                            // The callback given to delete launches FillColorActivity with its
                            // argument, but only while the fragment still has a context.
                            context?.let { context ->
                                with(FillColorActivity) { context.launch(it) }
                            }
                        }
                        // Switches back to the main dispatcher before reporting the result and
                        // dismissing.
                        withContext(AppDispatchers.Main) {
                            mOnCallBack?.onResult(0, "")
                            dismiss()
                        }
                    }
                }
            }
        }
    }

}
