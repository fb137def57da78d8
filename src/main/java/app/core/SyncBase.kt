/*
 * Holds shared gating state for sync work. Atomic flags mark a download or upload in progress, and
 * canDownloadData and canUploadData refuse while the matching flag is set or when no user openId
 * exists, resetting that flag in the second case. Neither check ever sets a flag to true.
 */
package app.core

import com.ralrilor.game.pbn.modules.user.UserManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract class SyncBase : SyncCallbacks {
    var downloading = AtomicBoolean(false)
    var uploading = AtomicBoolean(false)

    val DOWNLOAD_PAGE_SIZE = 100L
    val UPLOAD_PAGE_SIZE = 50L
    var syncTimestamp = AtomicLong(-1)

    fun canDownloadData(): Boolean {
        return when {
            downloading.get() -> false
            !UserManager.hasOpenId() -> {
                downloading.set(false)
                false
            }

            else -> true
        }
    }

    fun canUploadData(): Boolean {
        return when {
            uploading.get() -> false
            !UserManager.hasOpenId() -> {
                uploading.set(false)
                false
            }

            else -> true
        }
    }
}
