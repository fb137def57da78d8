/*
 * Floating tip activity for the daily card. initData picks one daily index for the title and
 * description and shows CardNotificationContent's share text in the date view. When getDoneFileUri
 * returns a uri, it loads that image asynchronously into the picture view. Continue opens the
 * daily intent and logs the open.
 */
package com.ralrilor.game.pbn.notification.noon

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityDailyCardLayoutBinding
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.core.CardNotificationContent
import app.core.GlideUtils

class DailyCardNotifyTipActivity : BaseNotifyTipActivity<ActivityDailyCardLayoutBinding>() {

    private fun initData() {
        val title = this.findViewById<TextView>(R.id.tv_title)
        val desc = this.findViewById<TextView>(R.id.tv_desc)
        val date = this.findViewById<TextView>(R.id.tv_date)
        val close = this.findViewById<ImageView>(R.id.iv_close)
        val pic = this.findViewById<ImageView>(R.id.iv_pic)
        val go = this.findViewById<LinearLayout>(R.id.ll_go)
        // One index keeps the title and description paired.
        val index = CardNotificationContent.getRandomDailyTitleIndex()
        title.text = CardNotificationContent.getDailyTitle(index)
        desc.text = CardNotificationContent.getDailyDesc(index)
        date.text = CardNotificationContent.getShareText()

        // With a null uri nothing is loaded, and iv_pic keeps whatever the layout sets.
        val uri = CardNotificationContent.getDoneFileUri()
        uri?.let {
            GlideUtils.withContext(applicationContext)
                .load(uri)
                .into(object : CustomTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // The load can finish after initData returns, possibly after the card was
                        // closed. The drawable is therefore set only while the activity is neither
                        // finishing nor destroyed.
                        if (!(this@DailyCardNotifyTipActivity.isFinishing || this@DailyCardNotifyTipActivity.isDestroyed)) {
                            pic.setImageDrawable(resource)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })

        }
        close.setOnClickListener { v: View? -> onCloseClick(v) }
        go.setOnClickListener { v: View? -> onContinueClick(v) }
    }

    override fun getNotifyType(): Int {
        return 4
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
        finish()
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View?) {
        // This handler does not call finish after starting the daily screen. logNotifyOpen runs
        // only once startActivity returns.
        startActivity(CardNotificationContent.createDailyIntent(this))
        logNotifyOpen()
    }
}
