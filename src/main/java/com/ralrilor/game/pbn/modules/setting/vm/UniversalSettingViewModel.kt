/*
 * Mirrors switch states from SwitchSettings into five lazily created Boolean LiveData fields for a
 * settings screen. Each updateX method writes one switch, reads the stored value back instead of
 * echoing its argument, and then re-reads getAllOff into the main LiveData. updateMaster calls
 * setAllOff and then refreshAll, so every field reflects whatever SwitchSettings reports
 * afterwards. Values are assigned with value rather than postValue, so all these methods must be
 * called on the main thread.
 */
package com.ralrilor.game.pbn.modules.setting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.core.SwitchSettings

class UniversalSettingViewModel: ViewModel() {
	private val firstLiveData = lazy {
		MutableLiveData<Boolean>()
	}
	
	private val secondLiveData = lazy {
		MutableLiveData<Boolean>()
	}
	
	private val fourthLiveData = lazy {
		MutableLiveData<Boolean>()
	}
	
	private val fifthLiveData = lazy {
		MutableLiveData<Boolean>()
	}
	private val mainLiveData = lazy {
		MutableLiveData<Boolean>()
	}
	
	fun updateMaster(isChecked: Boolean){
		// refreshAll follows so that every switch and the master flag are re-read after the master
		// change.
		SwitchSettings.setAllOff(isChecked)
		refreshAll()
	}
	
	fun refreshAll(){
		getFifthLiveData().value = SwitchSettings.getVibratorOpen()
		getFirstLiveData().value = SwitchSettings.getBgmOpen()
		getSecondLiveData().value = SwitchSettings.getColorAnimOpen()
		getFourthLiveData().value = SwitchSettings.getListGifOpen()
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	
	fun updateFirst(isChecked: Boolean){
		SwitchSettings.setBgmOpen(isChecked)
		// This publishes the stored value, so observers see what SwitchSettings actually kept
		// rather than the raw argument.
		getFirstLiveData().value =  SwitchSettings.getBgmOpen()
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	
	
	fun updateSecond(isChecked: Boolean){
		SwitchSettings.setColorAnimOpen(isChecked)
		getSecondLiveData().value = SwitchSettings.getColorAnimOpen()
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	
	fun updateFourth(isChecked: Boolean){
		SwitchSettings.setListGifOpen(isChecked)
		getFourthLiveData().value = SwitchSettings.getListGifOpen()
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	
	
	fun updateFifth(isChecked: Boolean){
		SwitchSettings.setVibratorOpen(isChecked)
		getFifthLiveData().value = SwitchSettings.getVibratorOpen()
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	
	
	fun getFirstLiveData(): MutableLiveData<Boolean> = firstLiveData.value
	
	fun getSecondLiveData(): MutableLiveData<Boolean> = secondLiveData.value
	
	fun getMainLiveData(): MutableLiveData<Boolean> = mainLiveData.value
	
	/**
	 * Re-reads only the all-off flag and leaves the individual switch fields untouched.
	 */
	fun refreshMain(){
		getMainLiveData().value = SwitchSettings.getAllOff()
	}
	fun getFourthLiveData(): MutableLiveData<Boolean> = fourthLiveData.value
	
	fun getFifthLiveData(): MutableLiveData<Boolean> = fifthLiveData.value
}
