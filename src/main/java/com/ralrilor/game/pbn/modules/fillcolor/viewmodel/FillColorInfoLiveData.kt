package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.FillColorInfo

/**
 * 填充着色的数据
 */
val FillColorViewModel.fillColorInfoLiveData: MutableLiveData<FillColorInfo>
    // The view model's own holder (its member of this name), so no other picture's data is seen.
    get() = fillColorInfoLiveData
