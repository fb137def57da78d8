/*
 * Counts the user's completed coloring records on an IO coroutine and posts the number to
 * countLiveData for observers.
 */
package com.ralrilor.game.pbn.modules.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MineViewModel : ViewModel() {
    val countLiveData by lazy { MutableLiveData<Int>() }

    fun loadCompleteCount(userID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the size of the record list is kept, and an empty list posts 0.
            countLiveData.postValue(ColorRecordDBHelper.getCompleteColorRecords(userID).size)
        }
    }

}
