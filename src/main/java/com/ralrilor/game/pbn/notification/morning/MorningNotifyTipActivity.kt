/*
 * Shows the morning card inside an activity. A random MorningCardHelper title and description pair
 * fills the card, and the base class handles its size, layout and analytics. Close finishes the
 * card, and the base logs one close event tagged with type 7. Continue starts
 * MorningCardHelper.intent and logs an open event, and the card stays up afterwards. A failure
 * during the start is recorded to Crashlytics and does not crash the activity.
 */
package com.ralrilor.game.pbn.notification.morning

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.MorningCardHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityMorningCardLayoutBinding
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MorningNotifyTipActivity : BaseNotifyTipActivity<ActivityMorningCardLayoutBinding>() {

    @SensorsDataInstrumented
    private fun onCloseClick(
        it: View,
    ) {
        // The close event is sent from the base finish(). The click tracking still runs after the
        // activity is told to finish.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View) {
        try {
            // If startActivity throws, logNotifyOpen is skipped, so an open is only logged for a
            // start that returned normally.
            startActivity(MorningCardHelper.intent(this))
            logNotifyOpen()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // This sits outside the try, so the click is tracked whether or not the start succeeded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val llContinue = findViewById<LinearLayout>(R.id.ll_continue)

        // One shared index keeps the title and description paired.
        MorningCardHelper.randomTitleIndex().also {
            tvTitle.text=MorningCardHelper.title(it)
            tvDesc.text=MorningCardHelper.desc(it)
        }

        ivClose.setOnClickListener { onCloseClick(it) }
        llContinue.setOnClickListener { onContinueClick(it) }
    }

    override fun getNotifyType(): Int {
        // The base class sends this number as "type" with the show, open and close events.
        return 7
    }

    override fun gravity(): Int {
        // The base class applies this as the card's FrameLayout gravity.
        return Gravity.CENTER_HORIZONTAL
    }
}
