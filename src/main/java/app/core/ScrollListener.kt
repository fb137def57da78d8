/*
 * Callback that receives the new and previous scroll offsets when the scroll position changes.
 */
package app.core

interface ScrollListener {
    fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int)
}
