package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData

val FillColorViewModel.recommendListIsMix: MutableLiveData<Boolean>
    // The view model's own holder (its member of this name), so no other picture's flag is seen.
    get() = recommendListIsMix
