/*
 * Maps AppBarLayout offset callbacks to state 1 at offset zero, 2 once the absolute offset reaches
 * the total scroll range, and 3 in between, calling onStateChanged only when that state changes.
 */
package app.core

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at 1, so a first callback at offset zero reports nothing.
     */
    private var mCurrentState = 1
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (mCurrentState != 1) {
                onStateChanged(appBarLayout, 1)
            }
            mCurrentState = 1
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (mCurrentState != 2) {
                onStateChanged(appBarLayout, 2)
            }
            mCurrentState = 2
        } else {
            if (mCurrentState != 3) {
                onStateChanged(appBarLayout, 3)
            }
            mCurrentState = 3
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, appBarState: Int)
}
