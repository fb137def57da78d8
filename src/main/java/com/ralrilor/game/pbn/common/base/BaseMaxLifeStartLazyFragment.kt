/*
 * Defers loading to the first onResume while not hidden: startLoadData runs once, firstResume then
 * stays false, and initData does nothing.
 */
package com.ralrilor.game.pbn.common.base

import androidx.viewbinding.ViewBinding

abstract class BaseMaxLifeStartLazyFragment<T : ViewBinding> : BaseFragment<T>() {
    var firstResume = true
    override fun initData() {
    }

    abstract fun startLoadData()

    override fun onResume() {
        super.onResume()
        if (firstResume && !isHidden) {
            firstResume = false
            startLoadData()
        }
    }
}
