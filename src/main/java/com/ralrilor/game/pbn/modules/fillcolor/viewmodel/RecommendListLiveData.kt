package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

/**
 * 推荐页数据
 */
val FillColorViewModel.recommendListLiveData: MutableLiveData<List<ColoringEntity>> by lazy {
    // Receives an empty list, never null, when no recommendation is usable.
    MutableLiveData<List<ColoringEntity>>()
}
