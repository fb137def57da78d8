/*
 * Drives the home screen from request-state strings. On start, it shows the loading animation. On
 * error, it stops the animation and shows the error state. Any other string counts as success: the
 * tab indicator is built before loading ends, then the pager moves to the first selected label.
 */
package com.ralrilor.game.pbn.modules.home.ui

import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel
import app.core.ValueCollector
import timber.log.Timber

internal class HomeFragmentRequestStateCollector(private val fragment: HomeFragment) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-String value fails this cast, and any string other than the two markers is treated
        // as completion.
        val emitData = value as String
        when (emitData) {
            HomeViewModel.RequestStart -> {
                Timber.tag("首页").d("首页开始请求")
                fragment.startLoadingAnim()
                fragment.showRequestState(false)
            }
            HomeViewModel.RequestError -> {
                Timber.tag("首页").d("首页请求失败")
                // 结束加载动画 显示错误状态
                fragment.cancelLoadingAnim()
                fragment.showRequestState(true)
            }
            else -> {
                Timber.tag("首页").d("首页请求完成 数量为 ${fragment.viewModel.allData.values.toList().size}")
                //结束loading动画 显示成功状态 初始化指示器
                val list = fragment.viewModel.allData.values.toList()
                //首次选择的label
                val firstLabelCode = fragment.viewModel.firstSelectLabelCode.value
                //初始化指示器
                fragment.initTagIndicator(list)
                fragment.cancelLoadingAnim()
                fragment.showRequestState(false)
                // An empty label code leaves the pager on its default tab.
                if (firstLabelCode.isNotEmpty()) {
                    fragment.updateCurrentItem(list, firstLabelCode)
                }
            }
        }
    }
}
