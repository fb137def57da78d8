package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

/**
 * 推荐页数据
 */
val FillColorViewModel.recommendListLiveData: MutableLiveData<MutableList<ColoringEntity>>
    // The view model's own holder (its member of this name), so no other picture's list is seen.
    // Receives an empty list, never null, when no recommendation is usable.
    get() = recommendListLiveData
