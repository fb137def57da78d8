/*
 * Confirmation dialog for clearing either the cache or sketches, chosen by the clear_type argument
 * that the two companion factories set to 0 or 1. createDialog builds and shows the rounded
 * MaterialDialog. initView then fills the title and description for the chosen type. onLazyClick
 * wires cancel and confirm to report 0 or 1 to the callback before dismissing. materialDialog and
 * customView are lateinit, so these steps must run in that order, or the first access throws.
 */
package com.ralrilor.game.pbn.modules.setting.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.core.StringResources
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

/**
 * 删除cache二次确认
 */
class CacheClearDialog : BaseDialogFragment() {

    /**
     * All four texts are resolved when the fragment is constructed, through StringResources rather
     * than the fragment's context, whichever type ends up shown.
     */
    private val cacheTitle: String = StringResources.getString(R.string.cache_clear_dialog_title)
    private val cacheDesc: String = StringResources.getString(R.string.cache_clear_dialog_desc)
    private val sketchTitle: String = StringResources.getString(R.string.sketch_clear_dialog_title)
    private val sketchDesc: String = StringResources.getString(R.string.sketch_clear_dialog_desc)

    private lateinit var materialDialog: MaterialDialog
    private lateinit var customView: View

    override fun createDialog(): Dialog {
        // getDimension returns pixels as a Float and toInt truncates it; 40dp at density 2.75
        // gives 110.0, so round is 110.
        val round = resources.getDimension(R.dimen.dp_40).toInt()
        materialDialog = MaterialDialog(requireContext(), RoundedDialogBehavior(round))
        materialDialog.customView(
            R.layout.dialog_cache_clear,
            scrollable = false,
            horizontalPadding = false,
            noVerticalPadding = true
        )
        materialDialog.cornerRadius(null, R.dimen.dp_40)
        materialDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // Only outside taps are blocked here; unlike the loading dialog, no back key listener is
        // set.
        materialDialog.cancelOnTouchOutside(false)
        materialDialog.lifecycleOwner(this)
        materialDialog.show()
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

        // Missing arguments give null here, which falls through to the cache texts just as 0 does;
        // only 1 selects the sketch texts.
        val clearType = arguments?.getInt(CLEAR_TYPE, 0)
        customView = materialDialog.getCustomView()

        customView.findViewById<TextView>(R.id.tv_title).text = if (clearType == 1) {
            sketchTitle
        } else {
            cacheTitle
        }
        customView.findViewById<TextView>(R.id.tv_desc).text = if (clearType == 1) {
            sketchDesc
        } else {
            cacheDesc
        }
    }

    override fun onLazyClick() {
        super.onLazyClick()

        // The !! calls throw if the custom layout lacks either button id.
        val list = arrayOf<View>(customView.findViewById(R.id.bl_cancel)!!, customView.findViewById(R.id.bl_confirm)!!)
        setOnClick(*list) {
            when (it.id) {
                R.id.bl_cancel -> {
                    // Results carry 0 for cancel and 1 for confirm, each with an empty string;
                    // with no callback set, the dialog still dismisses.
                    mOnCallBack?.onResult(0, "")
                    dismiss()
                }

                R.id.bl_confirm -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
            }
        }
    }

    companion object {
        private const val CLEAR_TYPE = "clear_type"

        fun showCacheClear(manager: FragmentManager, tag: String?, onCallBack: BaseDialogFragment.DialogCallback) {
            val instance = CacheClearDialog()
            instance.arguments = Bundle().apply {
                putInt(CLEAR_TYPE, 0)
            }
            instance.setOnDialogCallbackListener(onCallBack)
            instance.show(manager, tag)

        }

        fun showSketchClear(manager: FragmentManager, tag: String?, onCallBack: BaseDialogFragment.DialogCallback) {
            val instance = CacheClearDialog()
            instance.arguments = Bundle().apply {
                putInt(CLEAR_TYPE, 1)
            }
            instance.setOnDialogCallbackListener(onCallBack)
            instance.show(manager, tag)
        }
    }
}
