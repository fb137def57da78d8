/*
 * Boolean color-fill flag holder, created once lazily and shared by every FillColorViewModel.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData

val FillColorViewModel.colorFillFlagLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
