/*
 * Returns a view's window coordinates as an (x, y) pair.
 */
package app.core

import android.view.View

fun View.locationInWindow():Pair<Int, Int>{
    val location = intArrayOf(0,0)
    this.getLocationInWindow(location)
    return Pair(location.get(0), location.get(1))
}
