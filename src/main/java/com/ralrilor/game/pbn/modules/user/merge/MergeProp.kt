/*
 * Deduplicates the user's prop records. mergeData groups them by actionCode, resolves sum-history
 * records and puzzle activity reward records per key by their magicProp and bulbProp counts, and
 * passes other codes through. It then assigns every record to the user, saves them all and deletes
 * the records that each rule marked as losers.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import com.ralrilor.game.pbn.db.getAllPropRecordIncludeGust
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.user.PropAction
import com.ralrilor.game.pbn.modules.user.PropsEntity

class MergeProp : UserDataMerger() {


    /**
     * Per mergePuzzleRewardUniqueKey, an identical newcomer is dropped, a newcomer at least as
     * large in both counts replaces the kept record, and any other newcomer is dropped. Example:
     * with magic 2 and bulb 1 kept, a new 3 and 1 replaces it, while a new 3 and 0 is removed.
     */
    private fun mergePuzzleActivityReward(
        puzzleRewardEntities: List<PropsEntity>,
        needRemoveList: MutableList<PropsEntity>,
        normalList: MutableList<PropsEntity>
    ) {
        val groupData = mutableMapOf<String, PropsEntity>()
        puzzleRewardEntities.forEach {
            if (!groupData.containsKey(it.mergePuzzleRewardUniqueKey())) {
                groupData[it.mergePuzzleRewardUniqueKey()] = it
                return@forEach
            }
            val saveReward = groupData[it.mergePuzzleRewardUniqueKey()]!!
            if (saveReward.magicProp == it.magicProp && saveReward.bulbProp == it.bulbProp) {
                needRemoveList.add(it)
                return@forEach
            }
            if (saveReward.magicProp <= it.magicProp && saveReward.bulbProp <= it.bulbProp) {
                needRemoveList.add(groupData[it.mergePuzzleRewardUniqueKey()]!!)
                groupData[it.mergePuzzleRewardUniqueKey()] = it
                return@forEach
            }
            needRemoveList.add(it)
        }
        normalList.addAll(groupData.values)
    }

    /**
     * Works like the reward rule but is keyed by mergeUniqueKey and has no equality check, so a
     * later newcomer with equal counts replaces the earlier one.
     */
    private fun mergeSumHistory(
        sumHistoryList: List<PropsEntity>,
        needRemoveList: MutableList<PropsEntity>,
        normalList: MutableList<PropsEntity>
    ) {
        val groupData = mutableMapOf<String, PropsEntity>()
        sumHistoryList.forEach {
            if (!groupData.containsKey(it.mergeUniqueKey())) {
                groupData[it.mergeUniqueKey()] = it
                return@forEach
            }
            val saveReward = groupData[it.mergeUniqueKey()]!!
            if (saveReward.magicProp <= it.magicProp && saveReward.bulbProp <= it.bulbProp) {
                needRemoveList.add(groupData[it.mergeUniqueKey()]!!)
                groupData[it.mergeUniqueKey()] = it
                return@forEach
            }
            needRemoveList.add(it)
        }
        normalList.addAll(groupData.values)
    }

    override suspend fun mergeData(userId: String) {
        val all = getAllPropRecordIncludeGust(userId)
        val needRemoveList = mutableListOf<PropsEntity>()
        val normalList = mutableListOf<PropsEntity>()
        // needRemoveList is shared by both rules and is the only input to the removal below.
        all.groupBy { it.actionCode }.onEach { (t, u) ->
            when (t) {
                GemActionType.action_sum_history.name -> {
                    mergeSumHistory(u, needRemoveList, normalList)
                }
                PropAction.CompleteActivityReward.actionName -> {
                    mergePuzzleActivityReward(u, needRemoveList, normalList)
                }
                else -> {
                    normalList.addAll(u)
                }
            }
        }
        // Every record is saved under the user first; the duplicates are removed afterwards
        all.forEach {
            it.userId = userId
        }
        if (all.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(PropsEntity::class.java)?.put(all)
        }
        if (needRemoveList.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(PropsEntity::class.java)?.remove(needRemoveList)
        }
    }
}
