/*
 * A dialog that asks the user whether to merge data. The caller sets platform, isNewUser and
 * action before showing it, and both buttons pass these on unchanged in events. Either button
 * saves the choice in KVDaoHelper.SELECT_MERGE_DATA and UserManager.needsRefresh, logs a click and
 * dismisses the dialog. "Not sync" posts the events at once. "Sync now" posts them only after
 * MergeDataHelper.startMergeData finishes in GlobalAppScope.
 */
package com.ralrilor.game.pbn.modules.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.merge.MergeDataHelper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import app.core.AnalyticsTracker
import app.core.EventBus
import app.core.GlobalAppScope
import app.core.LoginStateEvent
import app.core.ShowSyncDialogEvent

/**
 * 描述：迁移数据选择弹窗
 */
class SyncSelectDialog : BaseDialogFragment() {

    /**
     * These defaults match the intent-extra defaults used by LoginEmptyActivity.
     */
    var platform = 2
    var isNewUser = false //false老用户，true新用户
    var action = 0

    private lateinit var tvNotSync: View
    private lateinit var tvSyncNow: View
    private lateinit var materialDialog: MaterialDialog
    override fun createDialog(): Dialog {
        val builder = MaterialDialog(requireContext())
        builder.show {
            customView(R.layout.dialog_sync_select, null, false, true, false, true)
            cornerRadius(res = R.dimen.dp_40)
            lifecycleOwner(this@SyncSelectDialog)
        }
        materialDialog = builder
        materialDialog.cancelOnTouchOutside(false)
        // cancelable(false), together with the back-key listener, leaves the two buttons as the
        // only way to close the dialog.
        materialDialog.cancelable(false)
        // 拦截返回键
        materialDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Relies on createDialog having already assigned materialDialog; the !! throws if the
        // layout lacks either id.
        materialDialog.getCustomView().let {
            tvNotSync = it.findViewById<View>(R.id.tv_not_sync)!!
            tvSyncNow = it.findViewById<View>(R.id.tv_sync_now)!!
        }
        AnalyticsTracker.logPageView("page_data_synchronization")
    }

    override fun onLazyClick() {
        super.onLazyClick()
        // Uses the views found in initView, so initView must run before this.
        setOnClick(tvNotSync, tvSyncNow) {
            when (it.id) {
                R.id.tv_not_sync -> {
                    KVDaoHelper.putKVBooleanValue(KVDaoHelper.SELECT_MERGE_DATA, false)
                    UserManager.needsRefresh = false
                    postEvent()
                    AnalyticsTracker.logClick("page_data_synchronization", "pos_unsynchronized")
                    dismiss()
                }

                R.id.tv_sync_now -> {
                    KVDaoHelper.putKVBooleanValue(KVDaoHelper.SELECT_MERGE_DATA, true)
                    UserManager.needsRefresh = true
                    // Any exception from the merge is recorded in Crashlytics. In that case
                    // postEvent is never reached, so no events are posted.
                    GlobalAppScope.launch(CoroutineExceptionHandler { _, e -> FirebaseCrashlytics.getInstance().recordException(e) }) {
                        MergeDataHelper.startMergeData()
                        postEvent()
                    }
                    AnalyticsTracker.logClick("page_data_synchronization", "pos_synchronize")
                    // The dialog closes without waiting for the merge; GlobalAppScope keeps the
                    // coroutine running after the fragment is gone.
                    dismiss()
                }
            }
        }
    }

    /**
     * LoginStateEvent is always posted first and always carries true; both events carry the action
     * passed in by the caller.
     */
    private fun postEvent() {
        EventBus.post(LoginStateEvent(true, action))
        //数据同步
        EventBus.post(ShowSyncDialogEvent(platform, isNewUser, action))
    }
}
