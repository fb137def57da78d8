/*
 * Wraps one immutable Int count that getCount returns unchanged.
 */
package app.core

class CountHolder(private val count: Int) {

    fun getCount(): Int {
        return count
    }
}
