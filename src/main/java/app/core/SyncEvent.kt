package app.core

import com.ralrilor.game.pbn.modules.user.sync.RecordType
import com.ralrilor.game.pbn.modules.user.sync.SyncState

/**
 * Posted by the record syncs: which [state] the sync of which record [type] reached.
 */
data class SyncEvent(val state: SyncState, val type: RecordType)
