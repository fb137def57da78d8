/*
 * Creates a new MutableLiveData with no ColoringEntity set on each invocation, so each caller gets
 * its own observable entity.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

internal object ColoringLiveData : () -> MutableLiveData<ColoringEntity> {
    override fun invoke(): MutableLiveData<ColoringEntity> {
        return MutableLiveData<ColoringEntity>()
    }
}
