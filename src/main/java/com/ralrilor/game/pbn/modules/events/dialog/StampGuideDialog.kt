/*
 * Shows a small paged guide about stamps as a MaterialDialog hosted in a BaseDialogFragment.
 * createDialog builds the dialog from a custom layout. initView then looks up views inside that
 * layout, so it depends on createDialog having run first. Each page shows a background image and a
 * tip, both picked with the shared index. Tapping the bottom background moves to the next page and
 * dismisses on the last one. The close icon dismisses at any point.
 */
package com.ralrilor.game.pbn.modules.events.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.imageview.ShapeableImageView
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.utils.NoConstraintDialogBehavior

class StampGuideDialog : BaseDialogFragment() {
    private lateinit var ivBottomBg: ImageFilterView
    private lateinit var ivNext: ImageFilterView
    private lateinit var tvOK: TextView
    private lateinit var tvIndex: TextView
    private lateinit var tvTotal: TextView
    private lateinit var tvTip: TextView
    private lateinit var ivGuideBg: ShapeableImageView
    private lateinit var ivClose: ImageView
    private lateinit var materialDialog: MaterialDialog
    /**
     * Read with the same index as tipsList, so both lists must stay the same length. Only this
     * list's size sets the page count and decides which page is last.
     */
    private val guideBgList = mutableListOf(
        R.mipmap.ic_stamp_guide_1,
        R.mipmap.ic_stamp_guide_2
    )
    private val tipsList = mutableListOf(
        R.string.stamp_guide_1,
        R.string.stamp_guide_3
    )

    /**
     * Zero-based page being shown. It starts at 0 and rises by one per tap, never past
     * guideBgList.size - 1.
     */
    private var index = 0

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), NoConstraintDialogBehavior())
            .show {
                customView(
                    R.layout.dialog_stamp_guide,
                    scrollable = false,
                    noVerticalPadding = true,
                    horizontalPadding = false
                )
                // The view and the window are both made transparent so that only the layout's own
                // artwork is visible. Because outside touches don't cancel, the close icon or the
                // last page are the only ways out.
                view.setBackgroundResource(R.color.transparent)
                window?.setBackgroundDrawableResource(R.color.transparent)
                cancelOnTouchOutside(false)
                lifecycleOwner(this@StampGuideDialog)
            }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // getCustomView reads the dialog built in createDialog, so materialDialog must already be
        // set here.
        val root = materialDialog.getCustomView()
        ivBottomBg = root.findViewById(R.id.iv_bottom_bg)
        ivNext = root.findViewById(R.id.iv_next)
        tvOK = root.findViewById(R.id.tv_ok)
        tvIndex = root.findViewById(R.id.index)
        tvTotal = root.findViewById(R.id.total)
        tvTip = root.findViewById(R.id.tv_tips)
        ivClose = root.findViewById(R.id.iv_close)
        ivGuideBg = root.findViewById(R.id.iv_guide_bg)

        dialog?.window?.attributes?.gravity = Gravity.CENTER

        ivGuideBg.setBackgroundResource(guideBgList[index])
        ivNext.setBackgroundResource(R.mipmap.ic_arrow)
        tvTip.setText(tipsList[index])

        // Labels are one-based. With two pages the dialog first reads "1" and "/2".
        tvIndex.text = "${index + 1}"
        tvTotal.text = "/${guideBgList.size}"
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(ivBottomBg, ivClose) {
            if (!isAlive()) {
                return@setOnClick
            }
            when (it.id) {
                R.id.iv_bottom_bg -> {
                    // With two pages, the first tap at index 0 fails this test (2 vs 1), so it
                    // moves to index 1, shows "2" and swaps in the tick. The next tap matches (2
                    // == 2) and dismisses.
                    if (guideBgList.size == index + 1) {
                        dismiss()
                    } else {
                        index++
                        ivGuideBg.setBackgroundResource(guideBgList[index])
                        tvTip.setText(tipsList[index])
                        tvIndex.text = "${index + 1}"
                        // Last page shows a tick instead of the arrow
                        if (guideBgList.size == index + 1) {
                            ivNext.setBackgroundResource(R.mipmap.ic_tick)
                        }
                    }
                }
                R.id.iv_close -> {
                    dismiss()
                }
            }
        }
    }
}
