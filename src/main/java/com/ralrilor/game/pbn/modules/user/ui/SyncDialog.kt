/*
 * A fragment dialog built on MaterialDialog from the dialog_sync layout, limited in width and
 * given rounded corners. The user cannot close it by touching outside or pressing back. It closes
 * itself five seconds after initView runs.
 */
package com.ralrilor.game.pbn.modules.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：登录数据迁移界面
 */
class SyncDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    override fun createDialog(): Dialog {
        val builder = MaterialDialog(requireContext())
        builder.show {
            customView(R.layout.dialog_sync, null, false, true, false, true)
            maxWidth(res = R.dimen.dp_140)
            cornerRadius(res = R.dimen.dp_40)
            // Binds the MaterialDialog to this fragment's lifecycle.
            lifecycleOwner(this@SyncDialog)
        }
        materialDialog = builder
        materialDialog.cancelOnTouchOutside(false)
        // 拦截返回键
        materialDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The coroutine runs in the fragment's lifecycleScope, so the pending close is cancelled
        // if the fragment is destroyed within the five seconds.
        lifecycleScope.launch {
            delay(5000)
            if (isAlive()) {
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
