/*
 * Keeps the user's finished colorings in LiveData and merges in entries changed elsewhere.
 * loadFinished fills the list from the database on an IO coroutine. addPending queues changed
 * entries by coloring id, where a later entry replaces an earlier one for the same id.
 * updateMapData then moves complete entries to the top, drops incomplete ones and clears the
 * queue. Until loadFinished has posted a list, updateMapData changes nothing and the queued
 * entries stay.
 */
package com.ralrilor.game.pbn.modules.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrilor.game.pbn.db.getFinishedDataFromDB
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import app.core.AppDispatchers
import kotlinx.coroutines.launch

/**
 * My finished data logic
 */
class MineFinishedViewModel : ViewModel() {

    private val finishedListHolder by lazy { MutableLiveData<List<ColoringEntity>>() }
    val finishedListLiveData: MutableLiveData<List<ColoringEntity>>
        get() {
            return finishedListHolder
        }

    private val pendingListHolder by lazy { MutableLiveData<List<ColoringEntity>>() }
    val pendingListLiveData: MutableLiveData<List<ColoringEntity>>
        get() {
            return pendingListHolder
        }

    /**
     * Insertion order decides the order in which queued entries are merged. The map also serves as
     * the lock shared by addPending and updateMapData.
     */
    private val pendingMapHolder by lazy { LinkedHashMap<String, ColoringEntity>() }
    val pendingMap: MutableMap<String, ColoringEntity>
        get() {
            return pendingMapHolder
        }

    fun loadFinished(userId: String) {
        viewModelScope.launch(AppDispatchers.io()) {
            val data = getFinishedDataFromDB(userId)
            finishedListLiveData.postValue(data)
        }
    }

    /**
     * This only empties the observed pending list, and entries queued in pendingMap are kept.
     */
    fun clearPendingList() {
        pendingListLiveData.postValue(listOf())
    }

    fun addPending(coloringEntity: ColoringEntity) {
        synchronized(pendingMapHolder) {
            pendingMap[coloringEntity.coloringId] = coloringEntity
        }
    }

    fun updateMapData() {
        if (pendingMap.isEmpty()) {
            return
        }
        viewModelScope.launch(AppDispatchers.io()) {
            // The merge works on a copy of the current list. If no list has been loaded yet, it
            // returns before the queue is cleared.
            val curr = finishedListLiveData.value?.toMutableList() ?: return@launch
            synchronized(pendingMapHolder) {
            for (records in pendingMap) {
                val coloringId = records.key
                // An index of -1 means the id is not in the list, and such an entry is added only
                // if it is complete.
                val index = curr.indexOfFirst { it.coloringId == coloringId }
                val progress = records.value.getProgress()
                // Fully colored entries move to the top, others leave the finished list
                if (progress == 100) {
                    if (index!=-1) {
                        curr.removeAt(index)
                    }
                    // For example, with the list [A, B, C], a queued B at 100 gives [B, A, C],
                    // while a queued C at 60 gives [A, B].
                    curr.add(0, records.value)
                } else {
                    if (index>=0) {
                        curr.removeAt(index)
                    }
                }
            }
            finishedListLiveData.postValue(curr)
            // The queue is cleared inside the same lock as the loop, so an entry added during the
            // merge cannot be removed without being applied.
            pendingMap.clear()
            }
        }
    }
}
