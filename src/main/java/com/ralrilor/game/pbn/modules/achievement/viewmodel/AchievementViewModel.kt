/*
 * Loads a user's achievement records, repairs and prunes them, and publishes them to the UI
 * through three LiveData fields, all fed by postValue from coroutines on Dispatchers.IO.
 * getAchievementData runs a fixed pipeline: it deletes invalid records, loads every achievement,
 * copies receive times onto earlier unreceived records, groups the beans into eight fixed
 * categories and posts a summary. The saveAchievement overloads store progress, pick out the
 * records that carry a target time, and report them to AchievementManager and as an
 * AchievementUpdateEvent on EventBus. The private merge helpers turn completed colorings and
 * unlocks into per-level records, where a level gets a record only once the level before it
 * reached its target.
 */
package com.ralrilor.game.pbn.modules.achievement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrilor.game.pbn.db.UnLockRecordDBHelper
import com.ralrilor.game.pbn.db.getCompleteDataFromDBByTime
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.AchievementType
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.achievement.bean.CustomAchievementBean
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.getAchieveBySortReceiveTime
import com.ralrilor.game.pbn.modules.achievement.db.getAllAchievement
import com.ralrilor.game.pbn.modules.achievement.db.getAllAchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.lastOpenAppIsToday
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementCollection
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementRecord
import com.ralrilor.game.pbn.modules.achievement.db.saveAchievementRecordList
import com.ralrilor.game.pbn.modules.achievement.db.updateLastOpenTime
import com.ralrilor.game.pbn.modules.achievement.db.updateRecordReceiveTime
import com.ralrilor.game.pbn.modules.home.dao.ArtCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.AchievementUpdateEvent
import app.core.BoxStoreProvider
import app.core.EventBus
import app.core.SyncedClock

class AchievementViewModel : ViewModel() {

    /**
     * Keyed by code, so when several levels share a code only the bean last in the loaded list is
     * kept; it is written from the IO coroutine in getAchievementData.
     */
    private var achievementMap: Map<String, AchievementBean> = LinkedHashMap()
    /**
     * Holds the completed count, the eight category groups in a fixed order, and the index of the
     * first group with unreceived rewards, or -1 if there is none.
     */
    val achievementData: MutableLiveData<Triple<Int, List<CustomAchievementBean>, Int>> by lazy {
        MutableLiveData()
    }
    /**
     * Posted by getAchieveBySortReceive after the receive times have been repaired.
     */
    val sortReceiveTimeData: MutableLiveData<List<AchievementRecord>> by lazy {
        MutableLiveData()
    }
    /**
     * Posted by getSpecifyAchieveBeanListByCode with the beans that match each code and level
     * pair.
     */
    val specifyAchieveData: MutableLiveData<List<AchievementBean>> by lazy {
        MutableLiveData()
    }

    //  返回：已完成数量、分组后的成就列表、第一个有未领取奖励的分组下标（没有则为 -1）
    private suspend fun convertAchievementList(achievementList: List<AchievementBean>): Triple<Int, List<CustomAchievementBean>, Int> {
        // Counts the beans whose record met its target, across all groups; beans with an unknown
        // code are not counted and join no group.
        var completeTotal = 0
        val customAchievementList = ArrayList<CustomAchievementBean>()
        val openApp = CustomAchievementBean("achieve_open_app")
        val customColoring = CustomAchievementBean("achieve_complete_coloring")
        val shareColoring = CustomAchievementBean("achieve_share_coloring")
        val unlockColoring = CustomAchievementBean("achieve_unlock_coloring")
        val customCharacter = CustomAchievementBean("achieve_complete_character")
        val customScape = CustomAchievementBean("achieve_complete_scape")
        val customAnimal = CustomAchievementBean("achieve_complete_animal")
        val customGraph = CustomAchievementBean("achieve_complete_graph")
        customAchievementList.add(openApp)
        customAchievementList.add(customColoring)
        customAchievementList.add(shareColoring)
        customAchievementList.add(unlockColoring)
        customAchievementList.add(customCharacter)
        customAchievementList.add(customScape)
        customAchievementList.add(customAnimal)
        customAchievementList.add(customGraph)

        // Beans go through in list order, so each group's counts end up set by the last qualifying
        // bean of that code.
        achievementList.forEach { bean ->
            val complete = when (bean.code) {
                "achieve_complete_graph" -> {
                    updateCustomAchievementBean(customGraph, bean)
                }
                "achieve_complete_scape" -> {
                    updateCustomAchievementBean(customScape, bean)
                }
                "achieve_open_app" -> {
                    updateCustomAchievementBean(openApp, bean)
                }
                "achieve_complete_animal" -> {
                    updateCustomAchievementBean(customAnimal, bean)
                }
                "achieve_complete_coloring" -> {
                    updateCustomAchievementBean(customColoring, bean)
                }
                "achieve_unlock_coloring" -> {
                    updateCustomAchievementBean(unlockColoring, bean)
                }
                "achieve_complete_character" -> {
                    updateCustomAchievementBean(customCharacter, bean)
                }
                "achieve_share_coloring" -> {
                    updateCustomAchievementBean(shareColoring, bean)
                }
                else -> {
                    false
                }
            }
            if (complete) completeTotal++
        }
        // A group whose achievementCount is 3 and whose achievementReceivedCount is 1 has two
        // levels waiting, so indexOfFirst stops at it.
        val firstUnReceive =
            customAchievementList.indexOfFirst { it.achievementCount - it.achievementReceivedCount > 0 }
        return Triple(completeTotal, customAchievementList, firstUnReceive)
    }

    private suspend fun deleteInvalidateData(userId: String) {
        val list = getAllAchievementRecord(userId)
        // A record counts as invalid when its count passed the target but no target time was ever
        // stored.
        val invalidateList = list.filter { it.completeCount > it.targetCount && it.achieveTargetTime == 0L }
        val store = BoxStoreProvider.instance.getStore()
        // With no store, nothing is removed and the load goes on with the records as they are.
        if (store != null) {
            val packBox = store.boxFor(AchievementRecord::class.java)
            packBox?.remove(invalidateList)
        }
    }

    /**
     * For each code, gives every unreceived record that sits before a received one in the list the
     * receive time of the received bean placed earliest, then saves those records.
     */
    private suspend fun fixAchievementData(list: List<AchievementBean>) {
        val receiveTimeMap = LinkedHashMap<String, AchievementRecord>()
        val value = LinkedHashMap<String, Long>()
        val cache = LinkedHashMap<String, ArrayList<AchievementRecord>>()           //  同类已领取、自身未领取的记录
        // Walking backwards means a code is in receiveTimeMap only if a received bean appears
        // later in the list. For levels 0 (unreceived), 1 (received at 100) and 2 (received at
        // 200), step 2 sets value to 200, step 1 overwrites it with 100, and step 0 is cached and
        // gets 100.
        for (i in list.indices.reversed()) {
            val bean = list[i]
            if (bean.isReceiveAward && !receiveTimeMap.containsKey(bean.code)) {      //  倒序遍历时每个 code 首个已领取的成就
                // Expects every received bean to have a record; a null record throws here.
                receiveTimeMap[bean.code] = bean.record!!
            }
            if (bean.record != null && receiveTimeMap.containsKey(bean.code) && !bean.isReceiveAward) {
                if (!cache.containsKey(bean.code)) {
                    cache[bean.code] = ArrayList()
                }
                cache[bean.code]?.add(bean.record!!)
            }

            if (bean.isReceiveAward) {
                value[bean.code] = bean.record!!.receiveTime
            }
        }
        val recordList = ArrayList<AchievementRecord>()
        cache.forEach {
            it.value.forEach { record ->
                val number = value[it.key]
                if (number != null) {
                    record.receiveTime = number
                }
                recordList.add(record)
            }
        }
        saveAchievementCollection(recordList)
    }

    /**
     * Adds a record for the bean only when its code matches type and there is at least one
     * timestamp. Each timestamp counts as one completion, and timeList is read by index.
     */
    private suspend fun getAchieveListFromColoringRecord(achieveBean: AchievementBean, lastAchieveBean: AchievementBean?, type: String, timeList: List<Long>, achieveList: MutableList<AchievementRecord>) {
        if (achieveBean.code == type && timeList.isNotEmpty()) {
            // A level is skipped until the previous level of the same code has met its target.
            // With targets 1, 5 and 10 and six timestamps, levels 0 and 1 complete, level 2 gets a
            // count of 6, and a next level would be skipped.
            if (lastAchieveBean != null && lastAchieveBean.code == type) {
                if (timeList.size < lastAchieveBean.targetCount) {
                    return
                }
            }
            val record = AchievementRecord()
            record.code = achieveBean.code
            record.level = achieveBean.level
            // The top level counts every timestamp; lower levels stop at their own target.
            record.completeCount = if (achieveBean.level >= achieveBean.maxLevel) {
                timeList.size
            } else {
                achieveBean.targetCount.coerceAtMost(timeList.size)
            }
            record.targetCount = achieveBean.targetCount
            if (record.completeCount >= record.targetCount) {
                // The completion time is the timestamp at which the target count was reached; a
                // stored 0 falls back to the current synced time.
                record.achieveTargetTime = if (timeList[record.completeCount - 1] == 0L) {
                    SyncedClock.instance.now()
                } else {
                    timeList[record.completeCount - 1]
                }
            }
            achieveList.add(record)
        }
    }

    /**
     * Builds records for completed colorings, both the overall total and the count per art
     * category.
     */
    private suspend fun mergeColorRecord(userId: String): List<AchievementRecord> {
        val achieveList = ArrayList<AchievementRecord>()
        val completeList = getCompleteDataFromDBByTime(userId)
        // With no completions or no achievement definitions, returns an empty list.
        if (completeList.isEmpty()) {
            return achieveList
        }
        val animalList = ArrayList<Long>()
        val graphList = ArrayList<Long>()
        val colorList = ArrayList<Long>()
        val characterList = ArrayList<Long>()
        val scapeList = ArrayList<Long>()
        var lastBean: AchievementBean? = null
        val list = AchievementManager.getAchievementList() ?: return achieveList

        // An artwork with several labels adds its update time to each matching category list as
        // well as to the overall list.
        completeList.forEach {
            colorList.add(it.colorRecord!!.updateTime)
            if (it.labelMap.labels.contains(ArtCategory.Animal.type)) {
                animalList.add(it.colorRecord!!.updateTime)
            }
            if (it.labelMap.labels.contains(ArtCategory.Character.type)) {
                characterList.add(it.colorRecord!!.updateTime)
            }
            if (it.labelMap.labels.contains(ArtCategory.Graph.type)) {
                graphList.add(it.colorRecord!!.updateTime)
            }
            if (it.labelMap.labels.contains(ArtCategory.Scape.type)) {
                scapeList.add(it.colorRecord!!.updateTime)
            }
        }
        // Each bean is tried against all five types, but only the type equal to its code adds a
        // record; lastBean lets the next bean check the previous level's target.
        list.forEach { bean ->
            getAchieveListFromColoringRecord(bean, lastBean, AchievementType.Coloring.type, colorList, achieveList)
            getAchieveListFromColoringRecord(bean, lastBean, AchievementType.Animal.type, animalList, achieveList)
            getAchieveListFromColoringRecord(bean, lastBean, AchievementType.Character.type, characterList, achieveList)
            getAchieveListFromColoringRecord(bean, lastBean, AchievementType.Graph.type, graphList, achieveList)
            getAchieveListFromColoringRecord(bean, lastBean, AchievementType.Scape.type, scapeList, achieveList)
            lastBean = bean
        }

        return achieveList
    }

    private suspend fun mergeUnlockColor(userId: String): List<AchievementRecord> {
        val achieveList = ArrayList<AchievementRecord>()
        // Unlocks made with coins and unlocks made through ads count toward the same unlock
        // achievement.
        val coinList = UnLockRecordDBHelper.getCoinUnlockList(userId)
        val adList = UnLockRecordDBHelper.getADUnlockList(userId)
        if (coinList.isEmpty() && adList.isEmpty()) {
            return achieveList
        }
        val unlockList = ArrayList<Long>()
        val list = AchievementManager.getAchievementList() ?: return achieveList
        // Coin and ad unlocks are merged and sorted by time. The index used for the target time
        // counts in that order.
        coinList.forEach {
            unlockList.add(it.unlockTime)
        }
        adList.forEach {
            unlockList.add(it.unlockTime)
        }
        unlockList.sort()

        var lastBean: AchievementBean? = null
        list.forEach {
            getAchieveListFromColoringRecord(it, lastBean, AchievementType.Unlock.type, unlockList, achieveList)
            lastBean = it
        }
        return achieveList
    }

    /**
     * Adds the bean to its group. A missing record leaves the counts alone and returns false;
     * otherwise a receive time sets the received count and a met target sets the achieved count,
     * both as level plus 1, so level 2 gives 3.
     */
    private suspend fun updateCustomAchievementBean(customAchievementBean: CustomAchievementBean, achievementBean: AchievementBean): Boolean {
        customAchievementBean.achievementList.add(achievementBean)
        val record = achievementBean.record ?: return false
        if (record.receiveTime > 0) {
            customAchievementBean.achievementReceivedCount = record.level + 1
        }
        if (record.completeCount >= record.targetCount) {
            customAchievementBean.achievementCount = record.level + 1
            return true
        }
        return false
    }

    /**
     * Repairs the receive times before running the sorted query, so the records it patches are
     * sorted with their new times.
     */
    fun getAchieveBySortReceive(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = getAllAchievement(userId) ?: mutableListOf()
            fixAchievementData(list)
            val achieveList = getAchieveBySortReceiveTime(userId)
            sortReceiveTimeData.postValue(achieveList)
        }
    }

    fun getSpecifyAchieveBeanListByCode(codeList: List<String>, levelList: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = AchievementManager.getAchievementList() ?: return@launch
            // The lookup key is the code followed by the level, such as code "x" with level 2
            // giving "x2"; on a repeated key the later bean wins.
            val achieveBeanList = list.associateBy { "${it.code}${it.level}" }
            val targetList = ArrayList<AchievementBean>()
            // Codes and levels are paired by index; codes without a matching level, and pairs with
            // no bean, are dropped.
            codeList.forEachIndexed { index, code ->
                if(index < levelList.size){
                    val key = "$code${levelList[index]}"
                    val bean = achieveBeanList[key]
                    if (bean != null) {
                        targetList.add(bean)
                    }
                }
            }
           specifyAchieveData.postValue(targetList)
        }
    }

    /**
     * Saves progress for several types at once, then reports only the types whose returned record
     * has a target time.
     */
    fun saveAchievement(typeList: List<String>, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val recordMap = saveAchievementRecordList(typeList.toMutableList(), userId)
            val completeTypeList = ArrayList<String>()
            val completeLevelList = ArrayList<Int>()
            typeList.forEach { type ->
                val record = recordMap[type]
                // A type with no returned record, or one without a target time, is left out of the
                // event.
                if (record != null && record.achieveTargetTime != 0L) {
                    completeTypeList.add(record.code)
                    completeLevelList.add(record.level)
                }
            }
            // When nothing qualifies, no event is posted and AchievementManager is left unchanged.
            if (completeTypeList.isEmpty()) {
                return@launch
            }
            AchievementManager.addCurCompleteDataList(completeTypeList, completeLevelList)
            EventBus.instance.post(AchievementUpdateEvent(completeTypeList, completeLevelList))
        }
    }

    /**
     * Runs in the caller's coroutine. The event has no completion lists and carries the code and
     * level joined by an underscore, such as "x_2".
     */
    suspend fun updateAchievementReceiveTime(code: String, level: Int, userId: String) {
        updateRecordReceiveTime(code, level, userId)
        EventBus.instance.post(AchievementUpdateEvent(null, null, "${code}_$level"))
    }

    /**
     * The order matters: invalid records are removed before loading, and receive times are
     * repaired before grouping, so the posted counts use the repaired times.
     */
    fun getAchievementData(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteInvalidateData(userId)
            val completeList = getAllAchievement(userId) ?: mutableListOf()
            fixAchievementData(completeList)
            val result = convertAchievementList(completeList)
            achievementData.postValue(result)
            achievementMap = completeList.associateBy {
                it.code
            }.toMutableMap()
        }
    }

    fun saveAchievement(type: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The open-app achievement counts at most once a day: a second open on the same day
            // stops here, and the first one records the open time before saving.
            if (type == AchievementType.OpenApp.type) {
                val toDay = lastOpenAppIsToday(userId)
                if (toDay) {
                    return@launch
                } else {
                    updateLastOpenTime(userId = userId)
                }
            }
            // Passes a count of 1 for this type; a null result ends the call without an event.
            val list = saveAchievementRecord(type, 1, userId) ?: return@launch
            // Records that carry a target time are reported in one event, with codes and levels in
            // matching order.
            val completeList = list.filter { it.achieveTargetTime != 0L }
            if (completeList.isEmpty()) {
                return@launch
            }
            val completeTypeList = ArrayList<String>()
            val completeLevelList = ArrayList<Int>()
            completeList.forEach {
                completeTypeList.add(it.code)
                completeLevelList.add(it.level)
            }
            AchievementManager.addCurCompleteDataList(completeTypeList, completeLevelList)
            EventBus.instance.post(AchievementUpdateEvent(completeTypeList, completeLevelList))
        }
    }

}
