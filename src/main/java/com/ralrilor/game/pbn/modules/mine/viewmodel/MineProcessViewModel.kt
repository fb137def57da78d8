/*
 * Keeps a user's started colorings in processDataLiveData, which is loaded from the database on an
 * IO coroutine. Colorings passed to addPendingColoring wait in a map keyed by coloringId until
 * flushPendingColorings merges them into that list and posts it again, so a flush has no effect
 * before loadProcessData has posted a list.
 */
package com.ralrilor.game.pbn.modules.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrilor.game.pbn.db.getProcessDataFromDBByTime
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MineProcessViewModel : ViewModel() {
    val processDataLiveData by lazy { MutableLiveData<List<ColoringEntity>>() }

    fun loadProcessData(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            processDataLiveData.postValue(getProcessDataFromDBByTime(userId))
        }

    }

    val coloringsLiveData: MutableLiveData<List<ColoringEntity>> by lazy { MutableLiveData() }
    fun clearColorings() {
        coloringsLiveData.postValue(emptyList())
    }

    val pendingColorings by lazy { mutableMapOf<String, ColoringEntity>() }

    fun addPendingColoring(coloringEntity: ColoringEntity) {
        // A repeated coloringId replaces the queued entry, so only the newest state of each
        // coloring is merged.
        synchronized(pendingColorings) { pendingColorings[coloringEntity.coloringId] = coloringEntity }
    }

    fun flushPendingColorings() {
        if (pendingColorings.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // If no list has been posted yet, the coroutine returns and the queued entries stay
            // for a later flush.
            val list = processDataLiveData.value?.toMutableList() ?: return@launch
            synchronized(pendingColorings) {
            pendingColorings.forEach { entry ->
                val i = list.indexOfFirst { it.coloringId == entry.key }
                // Only colorings that are started but not finished stay, moved to the front
                if (entry.value.getProgress() == 100
                    || entry.value.getProgress() == 0
                ) {
                    if (i >= 0) {
                        list.removeAt(i)
                    }
                } else {
                    if (i != -1) {
                        list.removeAt(i)
                    }
                    // For example, an entry at 40 percent found at index 3 is removed there and
                    // reinserted at 0, and the last entry iterated ends up first.
                    list.add(0, entry.value)
                }
            }
            processDataLiveData.postValue(list)
            // Clearing under the lock makes a concurrent addPendingColoring wait, then land in the
            // emptied map for the next flush.
            pendingColorings.clear()
            }
        }
    }


}
