/*
 * Shows a full-screen reward dialog with bulb and magic counts and reports the user's choice
 * through the inherited callback. createDialog builds and shows the MaterialDialog. initView then
 * looks up the child views in its custom view, so materialDialog must already be set, and callers
 * must assign bulbCount and magicCount before initView reads them. If both counts are zero the
 * dialog closes before any data is shown.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.StringResources
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.utils.formatTextColor

class AchievementWatchADDialog : BaseDialogFragment() {
    /**
     * Reward amounts shown as "+n"; zero hides that reward's icon and label, and zero for both
     * closes the dialog.
     */
    var bulbCount = 0
    var magicCount = 0

    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivClose: ImageView
    private lateinit var tvBulbNum: TextView
    private lateinit var tvMagicNum: TextView
    private lateinit var ivBulb: ImageView
    private lateinit var ivMagic: ImageView
    private lateinit var tvRewardDesc: TextView
    private lateinit var tvReceiveNow: TextView
    private lateinit var llWatchAD: LinearLayout

    override fun createDialog(): Dialog {
        val padding = resources.getDimension(R.dimen.dp_40).toInt()

        materialDialog = MaterialDialog(requireContext(), CornerDialogStyle(padding)).apply {
            customView(
                viewRes = R.layout.dialog_achievement_watchad,
                scrollable = false,
                noVerticalPadding = true,
                horizontalPadding = false
            )

            view.setBackgroundResource(R.color.transparent)

            // The content view and the window are both transparent, so only the layout's own
            // drawing shows.
            window?.setBackgroundDrawableResource(R.color.transparent)

            // Binds the dialog to this fragment's lifecycle, so the library dismisses it when the
            // fragment is destroyed.
            lifecycleOwner(this@AchievementWatchADDialog)

            show()
        }

        materialDialog.cancelOnTouchOutside(false)

        // Back is consumed and closes through the fragment's dismiss; any other key returns false
        // and gets default handling.
        materialDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else false
        }

        return materialDialog
    }

    fun initData() {
        // For example, bulbCount 3 and magicCount 0 shows "+3" by the bulb and hides the magic
        // icon and label, though the magic label's text is still set to "+0".
        if (bulbCount == 0) {
            ivBulb.visibility = View.GONE
            tvBulbNum.visibility = View.GONE
        }
        if (magicCount == 0) {
            ivMagic.visibility = View.GONE
            tvMagicNum.visibility = View.GONE
        }
        tvBulbNum.text = "+$bulbCount"
        tvMagicNum.text = "+$magicCount"

        val rewardDesc = StringResources.getString(R.string.get_three_reward)
        tvRewardDesc.text = formatTextColor(rewardDesc, "[", "]", Color.parseColor("#F04775"))
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val customView = materialDialog.getCustomView()
        // Stretching the custom view to the screen size makes the transparent dialog cover the
        // whole screen.
        customView.layoutParams.width = ScreenUtils.getScreenWidth()
        customView.layoutParams.height = ScreenUtils.getScreenHeight()
        ivClose = customView.findViewById<ImageView>(R.id.iv_close)!!
        tvBulbNum = customView.findViewById<TextView>(R.id.tv_bulb_num)!!
        tvMagicNum = customView.findViewById<TextView>(R.id.tv_magic_num)!!
        tvMagicNum = customView.findViewById<TextView>(R.id.tv_magic_num)!!
        ivBulb = customView.findViewById<ImageView>(R.id.iv_bulb)!!
        ivMagic = customView.findViewById<ImageView>(R.id.iv_magic)!!
        tvRewardDesc = customView.findViewById<TextView>(R.id.tv_reward_desc)!!
        tvReceiveNow = customView.findViewById<TextView>(R.id.tv_receive_now)!!
        llWatchAD = customView.findViewById<LinearLayout>(R.id.ll_watch_ad)!!
        // With nothing to award, the dialog closes at once and initData is skipped.
        if (bulbCount == 0 && magicCount == 0) {
            dismiss()
            return
        }
        initData()
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // One handler serves all three views and branches on the clicked id: 1 for the watch-ad
        // row, 2 for receive-now, nothing for close. Every branch ends in dismiss, and the
        // callback is skipped when mOnCallBack is null.
        setOnClick(llWatchAD, tvReceiveNow, ivClose) {
            when (it.id) {
                R.id.iv_close -> {
                    dismiss()
                }
                R.id.ll_watch_ad -> {
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }
                R.id.tv_receive_now -> {
                    mOnCallBack?.onResult(2, "")
                    dismiss()
                }
            }
        }
    }
}
