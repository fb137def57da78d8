/*
 * Dialog fragment base that shows the subclass's layout in a bottom-sheet MaterialDialog.
 * createDialog wraps the layout id in DialogStyleContainer, sized full width with wrapped height.
 * It sets rounded corners, a peek height equal to the screen height, and optionally a lifecycle
 * binding to this fragment. The built dialog is kept in materialDialog and returned to the
 * fragment, and containAnim turns the base class's animation off.
 */
package com.ralrilor.game.pbn.common.base

import android.app.Dialog
import android.view.ViewGroup
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.common.R

abstract class BaseBottomDefaultStyleDialog : BaseDialogFragment() {

    abstract fun getContentView(): Int

    /**
     * Assigned only in createDialog, so reading it before the dialog is created throws.
     */
    lateinit var materialDialog: MaterialDialog

    override fun containAnim(): Boolean {
        return false
    }

    override fun createDialog(): Dialog {
        val context = requireContext()
        val layoutId = getContentView()
        val container = DialogStyleContainer(context, layoutId)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // show both configures and displays the dialog, and the same shown instance is returned.
        val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
            .show {
                customView(view = container, scrollable = false, horizontalPadding = false, noVerticalPadding = true)
                cornerRadius(res = R.dimen.dp_40)
                // A peek height equal to the full screen height lets the sheet open fully
                // expanded, with no partly shown state.
                setPeekHeight(ScreenUtils.getScreenHeight())
                if (bindLifecycle()) {
                    lifecycleOwner(this@BaseBottomDefaultStyleDialog)
                }
            }
        materialDialog = dialog
        return materialDialog
    }

    /**
     * When true, the dialog follows this fragment's lifecycle and is dismissed when the fragment
     * is destroyed.
     */
    open fun bindLifecycle(): Boolean {
        return true
    }

}
