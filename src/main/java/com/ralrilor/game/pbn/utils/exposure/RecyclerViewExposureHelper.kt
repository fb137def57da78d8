package com.ralrilor.game.pbn.utils.exposure

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ExposureBindable
import app.core.ExposureObserver

/**
 * Tells the observer when an item of the list starts or stops being exposed: an item is exposed
 * while at least exposureValidAreaPercent of its ExposureBindable view is visible (see
 * getVisibleAreaPercent) and the list is visible. Checked on every scroll and layout change.
 */
class RecyclerViewExposureHelper<T>(
    private val recyclerView: RecyclerView,
    private val exposureValidAreaPercent: Int,
    private val exposureObserver: ExposureObserver<T>,
    private val mayBeCoveredViewList: List<View>?
) {
    /**
     * Positions in exposure now, with the data they were bound to.
     */
    private val inExposure = HashMap<Int, T>()
    private var visible = true

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkExposure()
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { checkExposure() }
    }

    fun onVisible() {
        visible = true
        checkExposure()
    }

    /**
     * Ends the exposure of every item, e.g. when the page is hidden.
     */
    fun onInvisible() {
        visible = false
        inExposure.keys.toList().forEach { endExposure(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun checkExposure() {
        if (!visible) return
        val nowExposed = HashMap<Int, T>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val bindable = findBindable(child) ?: continue
            val data = bindable.getBindData() as? T ?: continue
            if ((bindable as View).getVisibleAreaPercent(mayBeCoveredViewList) >= exposureValidAreaPercent) {
                nowExposed[position] = data
            }
        }
        inExposure.keys.filter { !nowExposed.containsKey(it) }.forEach { endExposure(it) }
        nowExposed.forEach { (position, data) ->
            if (!inExposure.containsKey(position)) {
                inExposure[position] = data
                exposureObserver.onExposureChanged(data, position, true)
            }
        }
    }

    private fun endExposure(position: Int) {
        val data = inExposure.remove(position) ?: return
        exposureObserver.onExposureChanged(data, position, false)
    }

    private fun findBindable(view: View): ExposureBindable? {
        if (view is ExposureBindable) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findBindable(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
