/*
 * A relay activity that exists only to host a SyncSelectDialog and closes when that dialog goes
 * away. Launcher.start can run from any context: it packs platform, isNewUser and action into
 * intent extras and starts the activity through the application context. initData reads those
 * extras back, falling back to 2, false and 0, and hands them to the dialog. Dismissing the dialog
 * finishes the activity, and finish replaces the exit animation with a fade.
 */
package com.ralrilor.game.pbn.modules.user.ui

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.base.MyApplication
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.utils.ActivityHook
import com.ralrilor.game.pbn.databinding.ActivityLoginEmptyBinding

/**
 * Description: 中转页面，用于弹出数据同步选择弹窗，弹窗关闭时结束页面
 */
class LoginEmptyActivity : BaseActivity<ActivityLoginEmptyBinding>() {

    private var platform: Int = 2
    private var isNewUser: Boolean = false
    private var action: Int = 0

    companion object Launcher {
        fun start(platform: Int, isNewUser: Boolean, action: Int) {
            val intent =
                Intent(MyApplication.context, LoginEmptyActivity::class.java).apply {
                    putExtra("platform", platform)
                    putExtra("isNewUser", isNewUser)
                    putExtra("action", action)
                    // NEW_TASK is required because the intent is started from
                    // MyApplication.context rather than from an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        platform = intent.getIntExtra("platform", 2)
        isNewUser = intent.getBooleanExtra("isNewUser", false)
        action = intent.getIntExtra("action", 0)
        showSyncDialog(platform, isNewUser, action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the orientation hook is applied before the base class sets
        // up the activity.
        ActivityHook.hookOrientation(this)
        super.onCreate(savedInstanceState)
    }

    private fun showSyncDialog(platform: Int, isNewUser: Boolean, action: Int) {
        val dialog = SyncSelectDialog().apply {
            this.platform = platform
            this.isNewUser = isNewUser
            this.action = action
        }
        // Ties the activity's lifetime to the dialog, whichever button closes it.
        dialog.setOnDismissListener { finish() }
        dialog.show(supportFragmentManager, "")
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 means the screen underneath appears without animation; only the
        // exit fades.
        overridePendingTransition(0, R.anim.popshow_hidden_alph_anim)
    }
}
