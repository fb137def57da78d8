/*
 * ObjectBox entity holding one unlock per row: user, coloring, unlock type and time, and whether
 * and when it synced.
 */
package com.ralrilor.game.pbn.modules.ads.dao

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class UnLockRecord(
    @Id
    var id: Long = 0
) {

    var isSync: Boolean = false
    var syncTimestamp: Long = 0

    var userId: String = ""
    var unlockType: Int = 0
    var coloringId: String = ""
    var unlockTime: Long = 0
    var dataId: String = ""

}
