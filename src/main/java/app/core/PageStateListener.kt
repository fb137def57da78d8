/*
 * Callback that receives a page state as an Int.
 */
package app.core

interface PageStateListener {
    fun onPageStateChanged(pageState: Int)
}
