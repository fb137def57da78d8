/*
 * Asks SyncDataHelper to sync the gems and unlock records for the user id that UserManager reports
 * as valid.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncDataHelper

private class SyncGemsAndUnlockRecordsLambda : () -> Unit {
    override fun invoke() {
        SyncDataHelper.syncData(arrayOf(RecordType.TYPE_Gems_RECORD, RecordType.TYPE_UnLock_RECORD), UserManager.validUserId)
    }

    companion object {
        /**
         * Shared stateless instance; each invoke requests a fresh sync.
         */
        val instance = SyncGemsAndUnlockRecordsLambda()
    }
}
