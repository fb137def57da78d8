/*
 * Deduplicates the user's gem ledger. mergeData groups all GemEntity rows by actionCode and hands
 * each group to a rule that appends winners to normalList and losers to needRemoveList; both lists
 * are shared across the groups. Action codes without a rule are kept as they are. Afterwards every
 * winner is assigned to the user and saved, and the losers are removed from the store.
 */
package com.ralrilor.game.pbn.modules.user.merge

import app.core.BoxStoreProvider
import app.core.UserDataMerger
import app.core.formatWithPattern
import com.ralrilor.game.pbn.modules.gem.GemDBHelper
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.gem.db.GemEntity

class MergeGems : UserDataMerger() {


    /**
     * Keeps one clock-in gem per calendar day of receiveTimestamp, the one with the smallest
     * stoneAdd; on a tie the earlier entry stays. Example: stoneAdd 5 then 3 on one day keeps 3
     * and removes 5.
     */
    private fun mergeClockIn(
        gems: List<GemEntity>,
        normalList: MutableList<GemEntity>,
        needRemoveList: MutableList<GemEntity>
    ) {
        val groupData = mutableMapOf<String, GemEntity>()
        gems.forEach {
            val yyyyMMdd = it.receiveTimestamp.formatWithPattern("yyyyMMdd")
            if (groupData.containsKey(yyyyMMdd)) {
                val savedGem = groupData[yyyyMMdd]!!
                if (savedGem.stoneAdd <= it.stoneAdd) {
                    needRemoveList.add(it)
                } else {
                    needRemoveList.add(groupData[yyyyMMdd]!!)
                    groupData[yyyyMMdd] = it
                }
            } else {
                groupData[yyyyMMdd] = it
            }
        }
        normalList.addAll(groupData.values)
    }

    /**
     * Same rule per mergeUniqueKey: the smallest stoneAdd survives and ties keep the first entry.
     */
    private fun mergeConsume(
        gems: List<GemEntity>,
        normalList: MutableList<GemEntity>,
        needRemoveList: MutableList<GemEntity>
    ) {
        val groupData = mutableMapOf<String, GemEntity>()
        gems.forEach {
            if (groupData.containsKey(it.mergeUniqueKey())) {
                val savedGem = groupData[it.mergeUniqueKey()]!!
                if (savedGem.stoneAdd <= it.stoneAdd) {
                    needRemoveList.add(it)
                } else {
                    needRemoveList.add(groupData[it.mergeUniqueKey()]!!)
                    groupData[it.mergeUniqueKey()] = it
                }
            } else {
                groupData[it.mergeUniqueKey()] = it
            }
        }
        normalList.addAll(groupData.values)
    }

    /**
     * Opposite of mergeConsume: per mergeUniqueKey the largest stoneAdd survives, and a newcomer
     * must be strictly larger to replace the kept entry. Example: with 4 kept, a new 4 is removed
     * and a new 6 replaces it.
     */
    private fun mergeReward(
        gems: List<GemEntity>,
        normalList: MutableList<GemEntity>,
        needRemoveList: MutableList<GemEntity>
    ) {
        val groupData = mutableMapOf<String, GemEntity>()
        gems.forEach {
            if (groupData.containsKey(it.mergeUniqueKey())) {
                val savedGem = groupData[it.mergeUniqueKey()]!!
                if (savedGem.stoneAdd >= it.stoneAdd) {
                    needRemoveList.add(it)
                } else {
                    needRemoveList.add(groupData[it.mergeUniqueKey()]!!)
                    groupData[it.mergeUniqueKey()] = it
                }
            } else {
                groupData[it.mergeUniqueKey()] = it
            }
        }
        normalList.addAll(groupData.values)
    }

    // Keeps only the first entry with the largest stoneAdd, the others are removed
    private fun mergeSumHistory(
        gems: List<GemEntity>,
        normalList: MutableList<GemEntity>,
        needRemoveList: MutableList<GemEntity>
    ) {
        // An empty list yields null and the method adds nothing.
        val maxHistory = gems.firstOrNull()?.let { firstGem ->
            gems.drop(1).fold(firstGem) { acc, gem ->
                if (acc.stoneAdd < gem.stoneAdd) gem else acc
            }
        }
        // Entries equal to maxHistory under GemEntity's equals go to normalList, all others to
        // needRemoveList.
        val groupData = gems.groupBy { it == maxHistory }
        groupData.onEach {
            if (it.key) {
               normalList.addAll(it.value)
            } else {
                needRemoveList.addAll(it.value)
            }
        }

    }

    override suspend fun mergeData(userId: String) {
        val all = GemDBHelper.getAllGemListIncludeGust(userId)
        val needRemoveList = mutableListOf<GemEntity>()
        val normalList = mutableListOf<GemEntity>()
        // Each group key is matched against GemActionType names below.
        val groupData = all.groupBy {
            it.actionCode
        }
        groupData.onEach { (t, list) ->
            when (t) {
                GemActionType.action_sum_history.name -> {
                    mergeSumHistory(list, normalList, needRemoveList)
                }
                GemActionType.action_stone_add_clock_in.name -> {
                    mergeClockIn(list, normalList, needRemoveList)
                }
                GemActionType.action_stone_album.name,
                GemActionType.action_puzzle_consume.name,
                GemActionType.action_stone_drawing.name -> {
                    mergeConsume(list, normalList, needRemoveList)
                }
                GemActionType.action_stone_add_stamp.name,
                GemActionType.action_puzzle_reward.name -> {
                    mergeReward(list, normalList, needRemoveList)
                }
                else -> {
                    // Unrecognised action codes are neither merged nor removed, only reassigned
                    // and saved.
                    normalList.addAll(list)
                }
            }
        }
        // Only winners get the new userId; rows in needRemoveList are deleted without it.
        normalList.forEach { it.userId = userId }
        if (normalList.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(GemEntity::class.java)?.put(normalList)
        }
        if (needRemoveList.isNotEmpty()) {
            BoxStoreProvider.store?.boxFor(GemEntity::class.java)?.remove(needRemoveList)
        }
    }
}
