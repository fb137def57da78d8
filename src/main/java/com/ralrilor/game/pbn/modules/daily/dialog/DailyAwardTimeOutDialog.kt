/*
 * Shows a timeout dialog for the daily award and lets the user either go back or continue.
 * createDialog builds and shows the MaterialDialog with padded sides. initView then reads that
 * dialog's custom view, so it depends on createDialog having run first. onLazyClick wires the two
 * buttons, and only going back notifies anyone else.
 */
package com.ralrilor.game.pbn.modules.daily.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.core.AnalyticsTracker
import app.core.DailyAwardBackEvent
import app.core.EventBus
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

class DailyAwardTimeOutDialog : BaseDialogFragment() {
    private lateinit var materialDialog: MaterialDialog
    private lateinit var tvBack: TextView
    private lateinit var tvContinue: TextView


    override fun createDialog(): Dialog {
        val padding = resources.getDimension(R.dimen.dp_40)
        // The dimension arrives in pixels as a float and is truncated to an Int; the dialog is
        // shown here, before it is returned to the fragment.
        materialDialog = MaterialDialog(requireContext(), TimeOutDialogBehavior(padding.toInt())).apply {
            customView(R.layout.dialog_daily_award_time_out, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            cornerRadius(res = R.dimen.dp_48)
            lifecycleOwner(this@DailyAwardTimeOutDialog)
            show()
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().apply {
            tvBack = findViewById(R.id.tv_back)
            tvContinue = findViewById(R.id.tv_continue)
        }
        AnalyticsTracker.logPageView("page_dailyovertime")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // Back posts DailyAwardBackEvent and passes result code 1 with an empty string to the
        // callback before dismissing; continue only dismisses, with no event or callback.
        setOnClick(tvBack, tvContinue) {
            when (it.id) {
                R.id.tv_back -> {
                    EventBus.post(DailyAwardBackEvent())
                    mOnCallBack?.onResult(1, "")
                    dismiss()
                }

                R.id.tv_continue -> {
                    dismiss()
                }
            }
        }
    }
}
