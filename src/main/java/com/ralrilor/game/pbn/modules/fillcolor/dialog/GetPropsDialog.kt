/*
 * Offers a reward video in one of two variants chosen by the isMagic argument, and reports through
 * mOnCallBack: 0 when play_video is tapped and 1 on close. createDialog builds a transparent
 * MaterialDialog and stores it. initView reads the argument, swaps in the star image and the other
 * texts when it is false, and logs the matching page view. onClick later uses the same flag to
 * pick its click event.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsTracker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

class GetPropsDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var materialDialog: MaterialDialog
    /**
     * getDimension yields pixels as a Float, and toInt truncates, so 105.5 becomes 105.
     */
    override fun createDialog(): Dialog = MaterialDialog(requireContext(), GetPropsDialogConfig(resources.getDimension(R.dimen.dp_40).toInt()))
        .customView(
            R.layout.dialog_get_props,
            scrollable = false,
            horizontalPadding = false,
            noVerticalPadding = true
        )
        .lifecycleOwner(this)
        .also {
            materialDialog = it
            // Both the root view and the window are cleared, so only the custom layout's own
            // drawing shows.
            it.view.setBackgroundResource(R.color.transparent)
            it.window?.setBackgroundDrawableResource(R.color.transparent)
            it.show()
        }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // A missing bundle and a missing key both give true.
        isMagic=arguments?.getBoolean("isMagic",true)?:true
        // With no custom view it returns before wiring the clicks or logging the page view.
        val view = materialDialog.getCustomView()?:return
        view.findViewById<View>(R.id.play_video).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        if(!isMagic){
            view.findViewById<ImageView>(R.id.image_view).setImageResource(R.mipmap.icon_props_star)
            view.findViewById<TextView>(R.id.tv_title).text= getString(R.string.get_props_tip)
            view.findViewById<TextView>(R.id.tv_content).text= getString(R.string.get_props_tip_desc)
        }
        if (isMagic) {
            AnalyticsTracker.logPageView("page_advertisingmagic_subscribe")
        } else {
            AnalyticsTracker.logPageView("page_advertisingprompt")
        }
    }

    /**
     * Its initializer runs at construction, before initView, so the argument value set there is
     * not overwritten.
     */
    private var isMagic = true


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_video -> {
                mOnCallBack?.onResult(0, "")
                dismiss()
                if (isMagic) {
                    AnalyticsTracker.logClick("page_advertisingmagic_subscribe", "pos_ad")
                } else {
                    AnalyticsTracker.logClick("page_advertisingprompt", "pos_ad")
                }
            }
            R.id.iv_close -> {
                mOnCallBack?.onResult(1, "")
                dismiss()
            }
        }
    }
}
