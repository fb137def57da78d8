package app.core

import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncState

/** Told each time a record sync (upload or download) reaches a new state. */
interface SyncStateCallback {
    fun onSyncStateChanged(isDownload: Boolean, userId: String, type: RecordType, state: SyncState)
}
