/*
 * Returns the percent (0 to 100) of the view's full width times height that is on screen and not
 * under the largest overlap from a list of other visible views.
 */
package com.ralrilor.game.pbn.utils.exposure

import android.graphics.Rect
import android.view.View

fun View?.getVisibleAreaPercent(maybeCoveredViewList: List<View>?): Int {
    if (this == null) {
        return 0
    }
    if (this.visibility != View.VISIBLE) {
        return 0
    }
    val referenceV = Rect()
    if (!this.getGlobalVisibleRect(referenceV)) {
        return 0
    }

    // Only the largest single overlap is kept, clipped to this view's visible rect; overlaps from
    // several views are not added together.
    var totalIntersectArea = 0
    maybeCoveredViewList
        ?.filter {
            it.visibility == View.VISIBLE
        }?.forEach {
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            if (Rect.intersects(referenceV, rect)) {
                rect.left = if (rect.left < referenceV.left) referenceV.left else rect.left
                rect.top = if (rect.top < referenceV.top) referenceV.top else rect.top
                rect.right = if (rect.right > referenceV.right) referenceV.right else rect.right
                rect.bottom = if (rect.bottom > referenceV.bottom) referenceV.bottom else rect.bottom
                val area = (rect.right - rect.left) * (rect.bottom - rect.top)
                if (totalIntersectArea < area) {
                    totalIntersectArea = area
                }
            }
        }
    val totalArea = this.width * this.height
    if (totalArea == 0) return 0

    // A 100x100 view fully on screen with a 100x30 overlap gives (10000 - 3000) / 10000 * 100 =
    // 70.
    return ((((referenceV.right - referenceV.left) * (referenceV.bottom - referenceV.top) - totalIntersectArea) * 1f / totalArea) * 100).toInt()
}
