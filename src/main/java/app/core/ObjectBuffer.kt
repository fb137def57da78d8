/*
 * Wraps a swappable object array with indexed access and locking on this instance; size is the
 * array length, not the count of filled slots.
 */
package app.core

public open class ObjectBuffer {
    private var buffer: Array<Any?>

    public constructor(initialBufferSize: Int) {
        buffer = arrayOfNulls(initialBufferSize)
    }

    public fun size(): Int = buffer.size

    public fun getElement(index: Int): Any? = buffer[index]

    public fun setElement(index: Int, value: Any?) {
        buffer[index] = value
    }

    /**
     * Returns the backing array itself, so writes through it change this buffer.
     */
    public fun asArray(): Array<Any?> = buffer

    public fun setArray(array: Array<Any?>) {
        buffer = array
    }

    public fun <T> runSynchronized(block: () -> T): T {
        return synchronized(this, block)
    }
}
