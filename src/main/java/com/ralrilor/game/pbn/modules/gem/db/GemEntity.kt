/*
 * ObjectBox entity that stores one gem record: the stone amount, sync state, timestamps and the
 * identifiers of the action that produced it. Two equals overloads match a record against a
 * downloaded item or another entity by action code, the four uids and stoneAdd. mergeUniqueKey
 * joins the same string fields without the amount.
 */
package com.ralrilor.game.pbn.modules.gem.db

import android.text.TextUtils
import com.ralrilor.game.pbn.modules.user.http.ResponseDownloadGemsRecordItem
import io.objectbox.annotation.DefaultValue
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class GemEntity(@Id var id: Long = 0) {

    var stoneAdd: Int = 0

    var isSync: Boolean = false

    var dataId: String = ""
    var userId: String = ""

    var syncTimestamp: Long = 0L

    var receiveTimestamp: Long = 0L

    var actionCode: String = ""

    var drawingUid: String = ""

    var albumUid: String = ""

    @DefaultValue("")
    var stampUid: String = ""

    @DefaultValue("")
    var actionUid: String = ""

    /**
     * TextUtils.equals treats two nulls as equal. albumUid, stampUid and actionUid come from the
     * response's nested actionInfo. Sync flags, timestamps, ids and user fields are not compared.
     */
    fun equals(responseData: ResponseDownloadGemsRecordItem): Boolean {
        return TextUtils.equals(responseData.actionCode, actionCode) &&
                TextUtils.equals(responseData.drawingUid, drawingUid) &&
                TextUtils.equals(responseData.actionInfo.albumUid, albumUid) &&
                TextUtils.equals(responseData.actionInfo.stampUid, stampUid) &&
                TextUtils.equals(responseData.actionInfo.actionUid, actionUid) &&
                responseData.stoneAdd == stoneAdd
    }

    /**
     * stoneAdd is left out, so two records differing only in amount share a key. For example,
     * fields "c", "d", "a", "s", "u" give "c_d_a_s_u".
     */
    fun mergeUniqueKey(): String {
        return StringBuilder(actionCode).append("_").append(drawingUid).append("_")
            .append(albumUid).append("_").append(stampUid).append("_").append(actionUid).toString()
    }

    /**
     * Checks the same fields as the response overload, including stoneAdd. id, isSync, dataId,
     * userId and the timestamps are ignored.
     */
    fun equals(entity: GemEntity): Boolean {
        return TextUtils.equals(entity.actionCode, actionCode) &&
                TextUtils.equals(entity.drawingUid, drawingUid) &&
                TextUtils.equals(entity.albumUid, albumUid) &&
                TextUtils.equals(entity.stampUid, stampUid) &&
                TextUtils.equals(entity.actionUid, actionUid) &&
                entity.stoneAdd == stoneAdd
    }
}
