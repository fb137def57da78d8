package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData

val FillColorViewModel.recommendListIsMix by lazy {
    MutableLiveData<Boolean>()
}
