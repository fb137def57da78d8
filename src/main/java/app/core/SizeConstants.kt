/*
 * Shared integer sizes; FULL_CIRCLE sets how many one-degree steps the superellipse paths trace.
 */
package app.core

class SizeConstants {
    companion object {
        const val SMALL_SIZE = 30
        const val LARGE_SIZE = 100
        const val FULL_CIRCLE = 360
    }
}
