/*
 * Keeps one user's subscription state for one drawing group as an ObjectBox entity, plus a sync
 * flag and timestamps that the helper queries read.
 */
package com.ralrilor.game.pbn.modules.discovery.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 *  订阅记录
 */
@Entity
class SubscribeRecord(
    @Id
    var id: Long = 0,
) {
    var isSubscribe: Int = 0   //是否订阅
    var isSync: Boolean = false //是否同步
    var drawingGroupId: String = ""   //作品分组id
    var userId: String = "" //用户id
    var syncTimestamp: Long = 0  //同步时间戳
    var subscribeTime: Long = 0   //订阅时间

    /**
     * Only the value 1 counts as subscribed; 0 or any other number reads as false.
     */
    fun subscribeState(): Boolean {
        return isSubscribe == 1
    }
}
