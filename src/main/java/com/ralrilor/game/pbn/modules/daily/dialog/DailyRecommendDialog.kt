/*
 * Shows today's recommended coloring with its date and opens it for coloring on confirm.
 * createDialog builds a MaterialDialog with a transparent window background that ignores outside
 * taps. initView needs that dialog already built; it binds the views, reads the stored daily
 * record, fills the preview and date, then marks the dialog as shown. onLazyClick wires the
 * confirm and close buttons, each logging a click before dismissing.
 */
package com.ralrilor.game.pbn.modules.daily.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsTracker
import app.core.StringResources
import app.core.formatWithPattern
import app.core.getThaiYear
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper
import com.ralrilor.game.pbn.modules.daily.db.TodayRecommendEntity
import com.ralrilor.game.pbn.modules.daily.ui.DailyRecommendView
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.utils.NoConstraintDialogBehavior

class DailyRecommendDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    private lateinit var tvOk: TextView
    private lateinit var ivClose: ImageView
    private lateinit var tvDate: TextView
    private lateinit var drvDaily: DailyRecommendView

    // 每日数据
    private var dailyData:TodayRecommendEntity? = null

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), NoConstraintDialogBehavior()).apply {
            customView(R.layout.dialog_daily_recommend, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            cornerRadius(res = R.dimen.dp_40)
            window?.run {
                setBackgroundDrawableResource(R.color.transparent)
            }
            lifecycleOwner(this@DailyRecommendDialog)
            // A tap outside the dialog does not cancel it.
            cancelOnTouchOutside(false)
            show()
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().run {
            tvOk = findViewById(R.id.tv_ok)
            ivClose = findViewById(R.id.iv_close)
            tvDate = findViewById(R.id.tv_date)
            drvDaily = findViewById(R.id.drv_daily)
        }
        // getDailyData never returns null: with no stored record it returns a new one with date 0,
        // saving it when a store exists.
        dailyData = DailyDaoHelper.getDailyData()
        dailyData?.run {
            // Loads the linked coloring's finished image and thumbnail into the preview.
            drvDaily.setLoadUrl(this.drawingVo.target.finishFile, this.drawingVo.target.thumbnailFile)
            // Picks the pattern from the app_lan string; for th the year from getThaiYear is
            // embedded into the pattern itself, and other languages fall back to day, short month
            // and year.
            val datePattern = when(StringResources.getString(R.string.app_lan)){
                "zh"->  "yyyy年M月d日"
                "th"->  "d MMM ${date.getThaiYear()}"
                else->  "d MMM yyyy"
            }
            tvDate.text =   date.formatWithPattern(datePattern)
        }
        // Marks the stored record as shown as soon as the dialog opens, so canShowDialog returns
        // false for it afterwards.
        DailyDaoHelper.showDialog()
        AnalyticsTracker.logPageView("page_gallery_today")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(tvOk, ivClose) {
            when (it.id) {
                R.id.tv_ok -> {
                    AnalyticsTracker.logClick("page_gallery_today","pos_gobutton")
                    // Launches the coloring only when both the linked target and a context exist;
                    // the dialog is dismissed either way.
                    dailyData?.drawingVo?.target?.let {
                        context?.let { context ->
                            with(FillColorActivity) { context.launch(it, false) }
                        }
                    }
                    dismiss()
                }
                R.id.iv_close -> {
                    AnalyticsTracker.logClick("page_gallery_today","pos_close")
                    dismiss()

                }
            }
        }
    }
}
