/*
 * Handles label-jump requests: an empty id is logged and skipped, otherwise the fragment switches
 * to that label.
 */
package com.ralrilor.game.pbn.modules.home.ui

import app.core.ValueCollector
import timber.log.Timber

internal class HomeFragmentTagCollector(private val fragment: HomeFragment) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val id = value as String
        if (id.isEmpty()) {
            Timber.tag("福利").d("标签页id为空，不跳转")
        } else {
            Timber.tag("福利").d("需要跳转到标签页 $id")
            val list = fragment.viewModel.allData.values.toList()
            // When no data has loaded yet there is nothing to match, so the jump is dropped.
            if (list.isNotEmpty()) fragment.updateCurrentItem(list, id)
        }
    }
}
