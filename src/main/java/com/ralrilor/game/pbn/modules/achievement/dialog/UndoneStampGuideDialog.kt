/*
 * Shows a full-screen guide dialog with a stamp image, logs a page view when its views are set up,
 * and logs a click when the user continues. initView reads materialDialog, so createDialog must
 * run first. iconStamp must be assigned before initView hands it to the image loader. Closing only
 * dismisses; continuing reports result code 0 through the inherited callback first.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsTracker
import app.core.loadImg
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

class UndoneStampGuideDialog : BaseDialogFragment() {
    /**
     * Image source for the stamp; it is typed Any? and passed unchanged to loadImg as imgRes.
     */
    var iconStamp: Any? = null

    private lateinit var materialDialog: MaterialDialog
    private lateinit var tvContinue: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivStamp: ImageView

    override fun createDialog(): Dialog {
        // Uses DefaultDialogStyle, which has no padding, unlike the reward dialog's padded
        // CornerDialogStyle.
        materialDialog = MaterialDialog(requireContext(), DefaultDialogStyle()).apply {
            customView(
                viewRes = R.layout.dialog_undone_stamp_guide,
                scrollable = false,
                noVerticalPadding = true,
                horizontalPadding = false
            )

            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)

            lifecycleOwner(this@UndoneStampGuideDialog)

            show()
        }

        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val customView = materialDialog.getCustomView()
        tvContinue = customView.findViewById<TextView>(R.id.tv_continue)!!
        ivClose = customView.findViewById<ImageView>(R.id.iv_close)!!
        ivStamp = customView.findViewById<ImageView>(R.id.iv_logo)!!
        ivStamp.loadImg {
            imgRes = iconStamp
        }
        val expire = customView.findViewById<FrameLayout>(R.id.fl_expire)!!
        expire.layoutParams.width = ScreenUtils.getScreenWidth()
        // Uses the app screen height rather than the full screen height the reward dialog uses.
        expire.layoutParams.height = ScreenUtils.getAppScreenHeight()

        // Logged each time initView runs, so a recreated view logs the page again.
        AnalyticsTracker.logPageView("page_stamp_unlocked")
    }

    override fun onLazyClick() {
        super.onLazyClick()

        setOnClick(ivClose, tvContinue) {
            // Branches by comparing view references rather than ids; only these two views are
            // registered, so no other view reaches this handler.
            if (it == ivClose) {
                dismiss()
            } else if (it == tvContinue) {
                mOnCallBack?.onResult(0, "")
                AnalyticsTracker.logClick("page_stamp_unlocked", "pos_gocollection")
                dismiss()
            }
        }
    }
}
