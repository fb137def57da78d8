/*
 * Reads and writes one subscription record per user and drawing group on an IO coroutine, and
 * reports the outcome through subscribeState. In the posted Pair, the first value is true when the
 * state comes from loadSubscribeState and false when it follows updateSubscribe. The second value
 * is the subscription state itself.
 */
package com.ralrilor.game.pbn.modules.discovery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppDispatchers as Dispatchers
import app.core.SyncedClock
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecord
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecordDBHelper
import kotlinx.coroutines.launch

class SubscribeViewModel : ViewModel() {
    val subscribeState: MutableLiveData<Pair<Boolean, Boolean>> by lazy { MutableLiveData() }

    fun loadSubscribeState(userId: String, drawingGroupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val subscribeRecord = SubscribeRecordDBHelper.getSubscribeRecord(userId, drawingGroupId)
            // A missing record is reported as not subscribed.
            if (subscribeRecord == null) {
                subscribeState.postValue(Pair(true, false))
            } else {
                subscribeState.postValue(Pair(true, subscribeRecord.subscribeState()))
            }
        }
    }

    fun updateSubscribe(isSubscribe: Boolean, userId: String, drawingGroupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // 1 is subscribed, as subscribeState() and the server's isSubscribe read it.
            val subscribe = if (isSubscribe) 1 else 0
            // An existing record is updated in place; otherwise a new one is created carrying just
            // the user and group ids.
            var subscribeRecord = SubscribeRecordDBHelper.getSubscribeRecord(userId, drawingGroupId)
            if (subscribeRecord == null) {
                subscribeRecord = SubscribeRecord().apply {
                    this.userId = userId
                    this.drawingGroupId = drawingGroupId
                }
            }
            subscribeRecord.apply {
                // Each change is stamped with SyncedClock time and marked isSync = false before
                // saving.
                isSync = false
                subscribeTime = SyncedClock.now()
                this.isSubscribe = subscribe
            }
            SubscribeRecordDBHelper.saveSubscribeRecord(subscribeRecord)
            // The state is read back from the record just saved, with false marking it as the
            // result of an update.
            subscribeState.postValue(Pair(false, subscribeRecord.subscribeState()))
        }
    }
}
