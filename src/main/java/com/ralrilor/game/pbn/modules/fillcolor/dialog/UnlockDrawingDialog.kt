/*
 * Shows a dialog that offers to unlock a drawing by watching a reward video, with a gem payment
 * option shown while no video ad is available. createDialog inflates the binding and builds and
 * shows the MaterialDialog. initView then picks the ready or loading look from AdManager, and
 * onLazyClick wires the three buttons. The other methods read binding, which is only set in
 * createDialog, so they depend on createDialog running first. Each button reports a result code
 * through mOnCallBack and then dismisses the dialog.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ResourceUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.DialogUnlockDrawingBinding
import com.ralrilor.game.pbn.modules.ads.AdManager
import app.core.AnalyticsTracker
import com.blankj.utilcode.util.ColorUtils
import app.core.RewardConfig
import app.core.StringResources

class UnlockDrawingDialog : BaseDialogFragment() {

    private lateinit var binding: DialogUnlockDrawingBinding
    private var adReady = false
    /**
     * Kept so createDialog can return the same instance it built and showed.
     */
    private var materialDialog: MaterialDialog? = null

    /**
     * Disables the play button and shows the gem option instead, with a description formatted from
     * RewardConfig.timeout and a gem icon placed to the left of the text.
     */
    private fun showAdLoading() {
        adReady = false
        binding.playVideo.setBackgroundResource(R.drawable.super_oval_btn_lilac_64)
        binding.playVideo.isEnabled = false
        binding.tvSub.text = StringResources.formatString(
            R.string.exchange_coin_desc2, RewardConfig.timeout.toString()
        )
        binding.tvPlayVideo.text = StringResources.getString(R.string.video_preparing)
        binding.tvPlayVideo.setTextColor(ColorUtils.getColor(R.color.color_B3B6D5))
        binding.tvSub.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.mipmap.icon_gems_16), null, null, null
        )
        binding.tvSub.visibility = View.VISIBLE
        binding.sub.visibility = View.VISIBLE
    }

    /**
     * Enables the play button and hides both gem views, so only the video route can be tapped.
     */
    private fun showAdReady() {
        adReady = true
        binding.playVideo.setBackgroundResource(R.drawable.super_oval_btn_purple_64)
        binding.playVideo.isEnabled = true
        binding.tvPlayVideo.text = StringResources.getString(R.string.watch_video)
        binding.tvPlayVideo.setTextColor(ColorUtils.getColor(R.color.white))
        binding.tvSub.visibility = View.GONE
        binding.sub.visibility = View.GONE
    }

    override fun createDialog(): Dialog {
        binding = DialogUnlockDrawingBinding.inflate(layoutInflater)
        // getDimension returns pixels for the dp_40 resource, and the Int conversion truncates any
        // fraction.
        val bottomSafePadding =
            resources.getDimension(R.dimen.dp_40).toInt()
        materialDialog = MaterialDialog(requireContext(), RoundedDialogStyle(bottomSafePadding)).apply {
            customView(
                view = binding.root,
                scrollable = false,
                noVerticalPadding = true,
                horizontalPadding = false
            )
        }.apply {
            // Both the dialog view and the window are made transparent, so only the custom
            // layout's own background shows.
            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
        }.apply {
            // Binds the dialog to this fragment's lifecycle.
            lifecycleOwner(this@UnlockDrawingDialog)
        }
        // The dialog is shown here, before it is returned to the base class.
        materialDialog?.show()
        return materialDialog!!
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The ad state is checked once, when the view is set up, and the matching analytics event
        // is logged.
        if (AdManager.getInstance().hasRewardVideoAd()) {
            showAdReady()
            AnalyticsTracker.logEvent("page_gallery_paygem", mapOf("pay_method" to "ad"))
        } else {
            showAdLoading()
            AnalyticsTracker.logEvent("page_pay_adnotready")
        }
    }


    override fun onLazyClick() {
        super.onLazyClick()
        // Result codes are 0 for play video, 1 for close and 2 for the gem option; the gem option
        // also logs a click on the ad-not-ready page.
        setOnClick(binding.playVideo, binding.ivClose, binding.sub) {
            when (it.id) {
                R.id.play_video -> {
                    mOnCallBack?.onResult(0, "")
                    dismiss()
                }

                R.id.iv_close -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }

                R.id.sub -> {
                    AnalyticsTracker.logClick("page_pay_adnotready", "pos_paygem")
                    mOnCallBack?.onResult(2, "")
                    dismiss()
                }
            }
        }
    }
}
