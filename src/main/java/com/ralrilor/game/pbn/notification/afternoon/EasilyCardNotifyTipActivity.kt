/*
 * Shows a card that offers a task picked by NotifyHelper, with one random title and description
 * pair. BaseNotifyTipActivity sets up the card's size, layout and analytics before initData runs.
 * Close finishes the activity. Continue starts NotifyHelper.easilyIntent and logs an open event,
 * but leaves the card in place. Every show, open and close event is tagged with type 5.
 */
package com.ralrilor.game.pbn.notification.afternoon

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.NotifyHelper
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityEasilyCardLayoutBinding
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class EasilyCardNotifyTipActivity : BaseNotifyTipActivity<ActivityEasilyCardLayoutBinding>() {

    @SensorsDataInstrumented
    private fun onCloseClick(
        it: View,
    ) {
        // finish() in the base class logs the close event once and turns off the exit animation.
        // The click is still tracked afterwards because finish only schedules the activity's end.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View) {
        // Unlike the morning card, there is no try/catch here, so an exception from startActivity
        // stops the click handler before the open event and the click tracking run.
        startActivity(NotifyHelper.easilyIntent(this))
        logNotifyOpen()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // These lookups need the content view that the base onCreate set, which is why initData
        // runs after super.onCreate.
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val llContinue = findViewById<LinearLayout>(R.id.ll_continue)

        // One index feeds both texts, so the title and description always come from the same pair.
        NotifyHelper.randomEasilyTitleIndex().also {
            tvTitle.text=NotifyHelper.easilyTitle(it)
            tvDesc.text=NotifyHelper.easilyDesc(it)
        }
        ivClose.setOnClickListener { onCloseClick(it) }
        llContinue.setOnClickListener { onContinueClick(it) }
    }

    override fun getNotifyType(): Int {
        // The base class sends this number as "type" in every card event.
        return 5
    }

    override fun gravity(): Int {
        // The base class uses this as the FrameLayout gravity of the card, so the card is centered
        // horizontally and sits at the top.
        return Gravity.CENTER_HORIZONTAL
    }
}
