package app.core

/**
 * Selects the elements at [indices].
 */
fun <T> List<T>.sliceByIndices(indices: IntArray): List<T> {
    val cloned = mutableListOf<T>()
    // Keeps the order and duplicates of indices; an out-of-range index throws.
    for (i in indices) cloned.add(get(i))

    return cloned
}
