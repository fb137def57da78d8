/*
 * Starts a sync of only gem and unlock records for the current valid user id through the shared
 * sync helper.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper

internal object HomeFragmentSyncAction : () -> Unit {
    override fun invoke() {
        SyncDataHelper.syncData(
            arrayOf(RecordType.TYPE_Gems_RECORD, RecordType.TYPE_UnLock_RECORD), UserManager.validUserId
        )
    }
}
