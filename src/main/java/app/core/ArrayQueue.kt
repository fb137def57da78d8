/*
 * Provides a growable circular FIFO queue: addLast writes at tail and removeFirst reads at head.
 * Both indexes wrap with a bit mask, which works only because capacity starts at 16 and always
 * doubles, so it stays a power of two.
 */
package app.core

internal open class ArrayQueue<T : Any> {
    private var elements: Array<Any?> = arrayOfNulls(MIN_CAPACITY)
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        tail = tail + 1 and (elements.size - 1)
        // When tail meets head after an insert, the array is full, so it grows at once; head ==
        // tail therefore always means empty.
        if (tail == head) doubleCapacity()
    }

    private fun doubleCapacity() {
        val oldElements = elements
        val capacity = oldElements.size
        val newElements = arrayOfNulls<Any?>(capacity shl 1)
        // Unrolls the ring: head to the end moves to the front, then 0 to head-1 follows. Example:
        // with capacity 16 and head 5, slots 5-15 go to 0-10 and slots 0-4 go to 11-15.
        oldElements.copyInto(newElements, startIndex = head)
        oldElements.copyInto(newElements, capacity - head, 0, head)
        elements = newElements
        head = 0
        tail = capacity
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): T? {
        if (head == tail) return null
        val result = elements[head]
        elements[head] = null
        head = head + 1 and (elements.size - 1)
        return result as T
    }

    val isEmpty: Boolean get() = head == tail

    fun clear() {
        head = 0
        tail = 0
        elements = arrayOfNulls(elements.size)
    }
}
private const val MIN_CAPACITY = 16
