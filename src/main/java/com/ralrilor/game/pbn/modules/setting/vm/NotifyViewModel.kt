/*
 * Loads and saves notification settings through NotifyDBHelper on the IO dispatcher inside
 * viewModelScope. Loading posts the full list to one lazily created LiveData. Saving writes a
 * single entity and does not reload, so observers see the change only after the next
 * loadNotifySettings call.
 */
package com.ralrilor.game.pbn.modules.setting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.core.AppDispatchers

import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity
import com.ralrilor.game.pbn.modules.setting.repository.NotifyDBHelper

import kotlinx.coroutines.launch

class NotifyViewModel: ViewModel() {
	
	private val notifyLiveDataLazy = lazy {
		MutableLiveData<List<NotifySettingEntity>>()
	}
	/**
	 * load all notify settings and post them to the live data
	 */
	fun loadNotifySettings() {
		viewModelScope.launch(AppDispatchers.IO) {
			val allSettings = NotifyDBHelper.getAllNotifySetting()
			val liveData = getNotifyLiveData()
			// postValue is needed because this runs on an IO thread, where setting value directly
			// is not allowed.
			liveData.postValue(allSettings)
		}
	}
	
	fun getNotifyLiveData() = notifyLiveDataLazy.value
	
	fun saveNotifySetting(notifyEntity: NotifySettingEntity) {
		viewModelScope.launch(AppDispatchers.IO) {
			NotifyDBHelper.saveNotifyEntity(notifyEntity)
		}
	}
}
