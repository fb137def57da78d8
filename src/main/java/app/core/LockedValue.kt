package app.core

/**
 * Holds a value and runs blocks while synchronized on itself
 */
class LockedValue {
    var value: Any? = UninitializedValue

    /**
     * The lock is this instance, so other code can synchronize on it too.
     */
    inline fun <T> computeSynchronized(lockable: () -> T): T {
        return synchronized(this) {
            lockable.invoke()
        }
    }
}
