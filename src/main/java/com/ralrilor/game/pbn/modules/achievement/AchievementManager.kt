/*
 * Keeps a shared StateFlow map of completed achievement entries and a cached list of achievement
 * definitions read from a raw JSON resource. The add methods copy the current map, insert entries
 * keyed as code plus "|" plus level with the level as value, and emit the copy so collectors get a
 * new instance; clear emits null. hasNewAchieve is true only while the map is non-null and
 * non-empty. The first successful getAchievementList call parses the resource and caches it.
 */
package com.ralrilor.game.pbn.modules.achievement

import com.blankj.utilcode.util.ResourceUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow

object AchievementManager {

    val completeCodeData: MutableStateFlow<MutableMap<String, Int>?> by lazy {
        MutableStateFlow(null)
    }

    suspend fun addCurCompleteData(code: String, level: Int) {
        // StateFlow skips values equal to the current one, so re-adding an existing pair such as
        // "a",2 (key "a|2", value 2) emits nothing new.
        val codeMap: MutableMap<String, Int> = completeCodeData.value?.toMutableMap() ?: mutableMapOf()
        codeMap[code + "|" + level] = level
        completeCodeData.emit(codeMap)
    }

    /**
     * levelList must be at least as long as codeList, or the indexing throws; extra levels are
     * ignored.
     */
    suspend fun addCurCompleteDataList(codeList: List<String>, levelList: List<Int>) {
        val codeMap: MutableMap<String, Int> = completeCodeData.value?.toMutableMap() ?: mutableMapOf()
        codeList.forEachIndexed { index, s ->
            codeMap[s + "|" + levelList[index]] = levelList[index]
        }
        completeCodeData.emit(codeMap)
    }

    suspend fun clearCurCompleteData() {
        completeCodeData.emit(null)
    }

    private var achievementList: List<AchievementBean>? = null

    suspend fun getAchievementList(): List<AchievementBean>? {
        // A null parse result or an empty list leaves the cache empty, so the resource is parsed
        // again on the next call.
        if (achievementList.isNullOrEmpty()) {
            val json = ResourceUtils.readRaw2String(R.raw.achievement)
            val type: java.lang.reflect.Type? = Types.newParameterizedType(List::class.java, AchievementBean::class.java)
            val adapter: JsonAdapter<List<AchievementBean>> = JsonUtils.moshi.adapter(type)
            achievementList =  adapter.fromJson(json)
            // The first call returns the cached list itself; later calls return new beans filled
            // by each cached bean's copy(target).
            return achievementList
        } else {
            val resultList = mutableListOf<AchievementBean>()
            achievementList?.forEach {
                val target = AchievementBean()
                it.copy(target)
                resultList.add(target)
            }
            return resultList
        }
    }

    fun hasNewAchieve(): Boolean{
        val map = completeCodeData.value ?: return false
        return map.isNotEmpty()
    }
}
