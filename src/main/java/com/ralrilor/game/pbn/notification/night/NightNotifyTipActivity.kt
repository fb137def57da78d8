/*
 * Floating tip activity for the night card, started by NightCardNotification either directly or
 * through the notification's openPi. initData runs after the base onCreate. It fills the title and
 * description from one SleepNotifier index and wires the close and continue buttons.
 */
package com.ralrilor.game.pbn.notification.night

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityNightCardLayoutBinding
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.core.SleepNotifier

class NightNotifyTipActivity : BaseNotifyTipActivity<ActivityNightCardLayoutBinding>() {

    private fun initData() {
        val title = this.findViewById<TextView>(R.id.tv_title)
        val desc = this.findViewById<TextView>(R.id.tv_desc)
        val close = this.findViewById<ImageView>(R.id.iv_close)
        val go = this.findViewById<LinearLayout>(R.id.ll_continue)
        // The same index feeds both the title and the description so that they match.
        val index = SleepNotifier.randomTitleIndex()
        title.text = SleepNotifier.getNotifyTitle(index)
        desc.text = SleepNotifier.getNotifyDescription(index)
        close.setOnClickListener { v: View? -> onCloseClick(v) }
        go.setOnClickListener { v: View? -> onContinueClick(v) }
    }

    override fun getNotifyType(): Int {
        return 8
    }

    override fun gravity(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        // Close only finishes the activity and logs nothing.
        finish()
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View?) {
        // logNotifyOpen runs only when startActivity returns normally. A failed launch is recorded
        // to Crashlytics and the activity stays open.
        try {
            startActivity(SleepNotifier.createSleepIntent(this))
            logNotifyOpen()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }
}
