/*
 * Runs a four-page guide dialog whose current page is kept in index, shared by initView, the click
 * handler and showAnimation. guideBgList and tipsList are parallel lists read at the same index,
 * and guideBgList's size sets the total count and marks the last page. initView draws page index.
 * Each tap on the bottom button either dismisses on the last page or moves one page forward and
 * calls showAnimation. When the last page is reached, that animation widens the bottom button and
 * swaps the next icon for the OK text. The close icon dismisses on any page.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.core.DimenHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

class ColoringGuideDialog : BaseDialogFragment() {
    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivClose: ImageView
    private lateinit var tvOK: TextView
    private lateinit var tvIndex: TextView
    private lateinit var tvTotal: TextView
    private lateinit var tvTip: TextView
    private lateinit var ivNext: ImageFilterView
    private lateinit var ivGuideBg: ImageFilterView
    private lateinit var ivBottomBg: ImageFilterView
    /**
     * Its size is the page count shown in tvTotal and tested for the last page, so tipsList must
     * have at least as many entries or reading tipsList[index] fails.
     */
    private val guideBgList = mutableListOf(
        R.mipmap.ic_guide_1,
        R.mipmap.ic_guide_2,
        R.mipmap.ic_guide_3,
        R.mipmap.ic_guide_4,
    )

    private val tipsList = mutableListOf(
        R.string.guide_1,
        R.string.guide_2,
        R.string.guide_3,
        R.string.guide_4,
    )

    /**
     * Zero-based current page; it only ever rises by one per tap and stays below guideBgList.size,
     * because the last page dismisses instead of advancing.
     */
    private var index = 0

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), GuideDialogConfig(SizeUtils.dp2px(40.0f)))
            .customView(
                viewRes = R.layout.dialog_coloring_guide,
                scrollable = false,
                horizontalPadding = false,
                noVerticalPadding = true,
                dialogWrapContent = false
            )
            .lifecycleOwner(this@ColoringGuideDialog)
        return materialDialog.show {  }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val customView = materialDialog.getCustomView()
        ivBottomBg = customView.findViewById<ImageFilterView>(R.id.iv_bottom_bg)
        ivNext = customView.findViewById<ImageFilterView>(R.id.iv_next)
        tvOK = customView.findViewById<TextView>(R.id.tv_ok)
        tvIndex = customView.findViewById<TextView>(R.id.index)
        tvTotal = customView.findViewById<TextView>(R.id.total)
        tvTip = customView.findViewById<TextView>(R.id.tv_tips)
        ivClose = customView.findViewById<ImageView>(R.id.iv_close)
        ivGuideBg = customView.findViewById<ImageFilterView>(R.id.iv_guide_bg)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        materialDialog.cornerRadius(null, R.dimen.dp_40)
        ivGuideBg.setBackgroundResource(guideBgList[index])
        tvTip.setText(tipsList[index])
        // With index 0 and four pages, tvIndex shows "1/" and tvTotal shows "4", reading as "1/4".
        tvIndex.setText("${index+1}/")
        tvTotal.setText("${guideBgList.size}")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(ivBottomBg, ivClose) {
            // Taps are ignored when isAlive() returns false.
            if (!this@ColoringGuideDialog.isAlive()) {
                return@setOnClick
            }
            when(it.id) {
                R.id.iv_bottom_bg -> {
                    // With four pages, index 3 is the last page, so a tap dismisses; at index 2
                    // the tap moves index to 3 and shows the final page.
                    if (guideBgList.size == index + 1) {
                        dismiss()
                    } else {
                        index++
                        ivGuideBg.setBackgroundResource(guideBgList[index])
                        tvTip.setText(tipsList[index])
                        tvIndex.setText("${index+1}/")
                        // Called after every advance, but it acts only once index has reached the
                        // last page.
                        showAnimation()
                    }
                }
                R.id.iv_close -> {
                    dismiss()
                }
                else -> {

                }
            }
        }
    }


    // On the last page, widens the bottom button and swaps the next icon for the OK text
    private fun showAnimation() {
        // Skips the animation when the fragment has no context or the guide is not on its last
        // page.
        if (guideBgList.size == index + 1 && context != null) {
            val startWidth = DimenHelper.getDimension(R.dimen.dp_48)
            // Width grows from dp_48 to the custom view's current width minus dp_40, both in
            // pixels.
            val animator = ValueAnimator.ofFloat(
                startWidth,
                materialDialog.getCustomView().width - DimenHelper.getDimension(R.dimen.dp_40)
            )
            animator.addUpdateListener { valueAnimator ->
                if (isAdded && isAlive()) {
                    // Reassigning layoutParams makes the button lay out again at the new width on
                    // every frame; the lifecycle check stops updates once the fragment is
                    // detached.
                    ivBottomBg.layoutParams = (ivBottomBg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = (valueAnimator.animatedValue as Float).toInt()
                    }
                }
            }
            // The widening lasts 200 milliseconds.
            animator.duration = 200
            animator.addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animator: Animator) {
                }

                // The icon and text swap by alpha only after the width reaches its end value, and
                // only if the fragment is still added and alive.
                override fun onAnimationEnd(animator: Animator) {
                    if (isAdded && isAlive()) {
                        ivNext.alpha = 0f
                        tvOK.alpha = 1f
                    }
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
            animator.start()
        }
    }



}
