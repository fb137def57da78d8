/*
 * Shows a tip screen for newly earned achievements, built on the shared notify-tip base activity
 * with notify type 1. After the base setup, it reads the time stored under the
 * last-achievement-notify key and loads the current user's achievements from that time on an IO
 * dispatcher. If there are none, it closes the screen. Otherwise it switches to the main
 * dispatcher to fill in a random title with its matching description, draw the achievement bitmap,
 * and wire up the close and continue buttons.
 */
package com.ralrilor.game.pbn.notification.afternoon

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AppDispatchers
import app.core.GlobalAppScope
import app.core.NotifyHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.ActivityAchieveCardLayoutBinding
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.achievement.db.getAchieveFromTime
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.notification.base.BaseNotifyTipActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchieveCardNotifyTipActivity :
    BaseNotifyTipActivity<ActivityAchieveCardLayoutBinding>() {

    override fun getNotifyType(): Int {
        return 1
    }

    override fun gravity(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // Any exception in the coroutine is recorded to Crashlytics and the screen is closed, so a
        // failed lookup does not leave an empty tip open.
        GlobalAppScope.instance.launch(CoroutineExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
            finish()
        }) {
            withContext(AppDispatchers.IO) {
                // If nothing is stored, 0 is passed as the starting time.
                val lastClickTime = KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_ACHIEVE_NOTIFY_TIME, 0L)
                val achieve = getAchieveFromTime(lastClickTime, UserManager.validUserId)
                if (achieve.isNullOrEmpty()) {
                    finish()
                    return@withContext
                }
                return@withContext withContext(AppDispatchers.Main) {
                    val title = findViewById<TextView>(R.id.tv_title)
                    val desc = findViewById<TextView>(R.id.tv_desc)
                    val close = findViewById<ImageView>(R.id.iv_close)
                    val pic = findViewById<ImageView>(R.id.iv_pic)
                    val btnContinue = findViewById<LinearLayout>(R.id.ll_continue)
                    // One random index picks both the title and the description, so the two always
                    // match.
                    val titleIndex = NotifyHelper.randomAchievementTitleIndex()
                    title.text = NotifyHelper.achievementTitle(titleIndex)
                    desc.text = NotifyHelper.achievementDesc(titleIndex)
                    val achieveBitmap = NotifyHelper.achievementBitmap(this@AchieveCardNotifyTipActivity, achieve)
                    // A null bitmap leaves the layout's default image in place.
                    achieveBitmap?.let { pic.setImageBitmap(it) }
                    close.setOnClickListener {
                        finish()
                    }
                    // Continue opens the achievement screen and logs the open, but it does not
                    // finish this tip.
                    btnContinue.setOnClickListener {
                        startActivity(NotifyHelper.achievementIntent(this@AchieveCardNotifyTipActivity))
                        logNotifyOpen()
                    }
                }
            }
        }
    }
}
