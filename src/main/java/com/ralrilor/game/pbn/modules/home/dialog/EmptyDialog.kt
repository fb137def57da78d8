/*
 * Shows the static layout dialog_empty in a MaterialDialog that follows this fragment's lifecycle
 * and has no horizontal window padding. initView binds nothing, so the layout shows as inflated
 * with no listeners or data, and no result is reported through a callback.
 */
package com.ralrilor.game.pbn.modules.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.PaddedDialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

class EmptyDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(
            requireContext(),
            EmptyDialogSettings()
            ).show {
                customView(R.layout.dialog_empty, null, false, true, false)
                lifecycleOwner(this@EmptyDialog)
            }
        return materialDialog
    }

    /**
     * The layout needs no view setup, so this override stays empty.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    /**
     * Zero padding lets the dialog content span the full window width.
     */
    class EmptyDialogSettings : PaddedDialogBehavior(
        windowHorPadding = 0
    )
}
