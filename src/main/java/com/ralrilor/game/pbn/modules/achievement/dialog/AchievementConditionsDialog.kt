/*
 * Shows one achievement's medal, name and description in a non-dismissable MaterialDialog, with
 * one action button and one close button. Callers set medalImage, achievementName, achievementDesc
 * and code before the fragment is shown. createDialog must run before initView, because initView
 * takes its views from materialDialog's custom layout. initView then fills those views through
 * initData. Tapping the action button reports to mOnCallBack and then closes the dialog. The close
 * button and the back key only close it.
 */
package com.ralrilor.game.pbn.modules.achievement.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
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
import com.ralrilor.game.pbn.common.utils.setOnClick

class AchievementConditionsDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivClose: ImageView
    /**
     * Passed as-is to setImageResource in initData, so it must be a drawable resource id.
     */
    var medalImage: Int = -1//勋章图片
    var achievementName: String = "" //成就名称
    var achievementDesc: String = ""//获得成就的描述
    var code: String = "" //当前的成就code
    private lateinit var ivAchievementMedal: ImageView
    private lateinit var tvAchieveTitle: TextView
    private lateinit var tvAchieveDesc: TextView
    private lateinit var tvAction: TextView

    override fun createDialog(): Dialog {
        // The dp_40 dimension becomes the horizontal margin that DialogMarginStyle hands to
        // PaddedDialogBehavior.
        val marginHorizontal = resources.getDimension(R.dimen.dp_40).toInt()
        materialDialog = MaterialDialog(requireContext(), DialogMarginStyle(marginHorizontal)).customView(
            R.layout.dialog_achievement_conditions,
            scrollable = false,
            noVerticalPadding = true,
            horizontalPadding = false
        ).apply {
            this.view.setBackgroundResource(R.color.transparent)
            this.window?.setBackgroundDrawableResource(R.color.transparent)
        }
        // Ties the dialog to this fragment's lifecycle, so it is dismissed when the fragment is
        // destroyed.
        materialDialog.lifecycleOwner(this)
        materialDialog.show()
        materialDialog.cancelOnTouchOutside(false)//外部不能分发事件
        // Back goes through the fragment's dismiss and returns true to consume the key; every
        // other key returns false and keeps its default handling.
        materialDialog.setOnKeyListener { dialog, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }
                else -> false
            }
        }
        return materialDialog
    }

    /**
     * Relies on the views bound in initView, so it is only called from there; it also logs the
     * help-page analytics event.
     */
    fun initData() {
        ivAchievementMedal.setImageResource(medalImage)
        tvAchieveTitle.text = achievementName
        tvAchieveDesc.text = achievementDesc
        AnalyticsTracker.logEvent("page_achievement_help")
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val dialogView = materialDialog.getCustomView()
        // The !! throws if dialog_achievement_conditions lacks any of these ids.
        ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)!!
        ivAchievementMedal = dialogView.findViewById<ImageView>(R.id.iv_achievement_medal)!!
        tvAchieveTitle = dialogView.findViewById<TextView>(R.id.tv_achieve_title)!!
        tvAchieveDesc = dialogView.findViewById<TextView>(R.id.tv_achieve_desc)!!
        tvAction = dialogView.findViewById<TextView>(R.id.tv_action)!!
        // An empty code closes the dialog before initData runs, so no content is set and no
        // analytics event is logged.
        if (TextUtils.isEmpty(code)) {
            dismiss()
            return
        }
        // For example, code "achieve_open_app" shows confirm; any other non-empty code shows
        // to_finish.
        if (code != "achieve_open_app") {
           tvAction.text=resources.getString(R.string.to_finish)
        }else{
            tvAction.text=resources.getString(R.string.confirm)
        }
        initData()
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvAction,ivClose) {
            when (it.id) {
                R.id.iv_close -> dismiss()
                R.id.tv_action -> {
                    // Sends result 0 with an empty string before closing; nothing is sent when the
                    // callback is null.
                    mOnCallBack?.onResult(0,"")
                    dismiss()
                }
            }
        }
    }

}
