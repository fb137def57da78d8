/*
 * Gives elapsed time in milliseconds by dividing System.nanoTime by one million, dropping the
 * remainder.
 */
package app.core

object NanoClock : TimeProvider() {
    override fun getElapsedMillis(): Long {
        return System.nanoTime() / 1_000_000;
    }
}
