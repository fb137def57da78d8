/*
 * Reduces the records returned by findRecordIncludeGust to one per coloringId, keeping the latest
 * unlockTime, then assigns the survivors to userId, saves them and removes the rest from the box
 * store.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import com.ralrilor.game.pbn.db.UnLockRecordDBHelper
import com.ralrilor.game.pbn.modules.ads.dao.UnLockRecord

class MergeUnlock : UserDataMerger() {
    override suspend fun mergeData(userId: String) {

        //查找到游客id的记录
        val guestRecords =UnLockRecordDBHelper.findRecordIncludeGust(userId)

        val deleteList = mutableListOf<UnLockRecord>()
        val userList = mutableMapOf<Any, UnLockRecord>()

        guestRecords.forEach {
            if (userList.containsKey(it.coloringId).not()) {
                userList[it.coloringId] = it
            } else {
                //设置为比较新的数据
                if (userList[it.coloringId]!!.unlockTime< it.unlockTime){
                    deleteList.add(userList[it.coloringId]!!)
                    userList[it.coloringId] = it
                }else{
                    deleteList.add(it)
                }
            }
        }

        //设置新的Id
        userList.forEach {
            it.value.userId=userId
        }

        //保存到数据库
        if (userList.values.isNotEmpty()) {
            // If boxStore() returns null, both the save and the removal are skipped without error.
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.put(userList.values)
        }

        //删除
        if (deleteList.isNotEmpty()) {
            BoxStoreProvider.boxStore()?.boxFor(UnLockRecord::class.java)?.remove(deleteList)
        }
    }
}
