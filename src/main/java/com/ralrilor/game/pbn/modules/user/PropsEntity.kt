/*
 * Defines an ObjectBox entity that records one prop change: bulb and magic prop counts and stones,
 * tagged with the action code, drawing and receive time. Its helpers compare records and build
 * keys that identify records when merging.
 */
package com.ralrilor.game.pbn.modules.user

import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadPropRecord
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class PropsEntity(
    @Id var id: Long = 0L, // 数据库索引ID
) {
    var dataId: String = "" //当前数据id
    var userId: String = ""
    var bulbProp: Int = 0 //提示道具
    var magicProp: Int = 0 //魔法棒道具
    var stone: Int = 0
    var receiveTime: Long = 0L //道具获取时间
    var actionCode: String = ""
    var isSync: Boolean = false // 是否信息同步
    var syncTimestamp: Long = 0L //同步时间
    var drawingUid: String = "" //当前作品

    /**
     * 判断两个自身bean对象是否数据相等
     */
    fun equalsPropsEntity(other: PropsEntity): Boolean {
        // Compares content only. The database id, dataId, userId and isSync are ignored, so a
        // local copy and its synced copy can match.
        return other.actionCode == this.actionCode && other.drawingUid == this.drawingUid
                && other.bulbProp == this.bulbProp && other.magicProp == this.magicProp
                && other.stone == this.stone && other.receiveTime == this.receiveTime
                && other.syncTimestamp == this.syncTimestamp
    }

    /**
     * 判断 PropsEntity与 ResponseDownloadPropRecord 对象数据是否相等
     */
    fun equalsResponseDownloadPropRecord(other: ResponseDownloadPropRecord): Boolean {
        // Checks the same content as equalsPropsEntity except syncTimestamp. The counts and
        // receive time are read from the response's scoreInfo.
        return other.actionCode == this.actionCode
                && other.drawingUid == this.drawingUid
                && other.scoreInfo.bulbProp == this.bulbProp
                && other.scoreInfo.magicProp == this.magicProp
                && other.scoreInfo.stone == this.stone
                && other.scoreInfo.receiveTime == this.receiveTime
    }

    //合并数据唯一的key
    fun mergeUniqueKey(): String {
        // Joins three fields with underscores. For example, action a, drawing d and receive time 5
        // give "a_d_5".
        return "${actionCode}_${drawingUid}_${receiveTime}"
    }

    //合并画作奖励的数据唯一key
    fun mergePuzzleRewardUniqueKey(): String {
        // Drops receiveTime, so every record with the same action and drawing produces the same
        // key.
        return "${actionCode}_${drawingUid}"
    }


}
