/*
 * Shows a tip screen, with notify type 3, that invites the user to resume their latest unfinished
 * coloring. In onCreate it reads that record on the calling thread, then fills in a random title
 * with its matching description. When a record exists, it shows the record's percent progress both
 * as text and as a drawn bar, and loads its preview picture. Close finishes the screen, while
 * continue opens the coloring through the helper's intent and logs the open.
 */
package com.ralrilor.game.pbn.notification.afternoon

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.NotifyHelper
import app.core.loadImgIntoTarget
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityContinueCardLayoutBinding
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.getColorEntityById
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgressPercent
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity

class ContinueCardNotifyTipActivity :
    BaseNotifyTipActivity<ActivityContinueCardLayoutBinding>() {

    override fun getNotifyType(): Int {
        return 3
    }

    override fun gravity(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // The record may be null, and the texts and both buttons are still set up without it.
        val record = ColorRecordDBHelper.getLastNotCompleteRecord(UserManager.validUserId)
        val progress = findViewById<TextView>(R.id.tv_progress)
        val title = findViewById<TextView>(R.id.tv_title)
        val desc = findViewById<TextView>(R.id.tv_desc)
        val close = findViewById<ImageView>(R.id.iv_close)
        val ivPic = findViewById<ImageView>(R.id.iv_pic)
        val progressBar = findViewById<ImageView>(R.id.progress_bar)
        val btnContinue = findViewById<LinearLayout>(R.id.ll_continue)
        val titleIndex = NotifyHelper.randomContinueTitleIndex()
        desc.text = NotifyHelper.continueDesc(titleIndex)
        title.text = NotifyHelper.continueTitle(titleIndex)
        // With no unfinished record, the progress text, the bar and the picture keep their layout
        // defaults.
        record?.let {
            val p = it.getProgressPercent()
            progress.text = "$p"
            progressBar.setImageBitmap(NotifyHelper.progressBitmap(p))
            // The picture is set only when the coloring entity is still found by its id; it is
            // center-cropped and bypasses the memory cache.
            getColorEntityById(it.coloringId)?.let { target ->
                ivPic.loadImgIntoTarget(config = {
                    imgRes = target.getPreviewUri()
                    transformationList.add(CenterCrop())
                    skipMemoryCache = true
                }, success = { drawable ->
                    ivPic.setImageDrawable(drawable)
                })
            }
        }
        close.setOnClickListener {
            finish()
        }
        btnContinue.setOnClickListener {
            // The record is passed as is, even when it is null.
            startActivity(NotifyHelper.continueIntent(this, record))
            logNotifyOpen()
        }
    }
}
