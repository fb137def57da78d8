/*
 * Short inline helpers that convert between Strings and UTF-8 bytes, and run a block while holding
 * a monitor lock.
 */
package app.core

inline fun String.asUtf8ToByteArray(): ByteArray {
    return toByteArray(Charsets.UTF_8)
}

inline fun <R> synchronizedWith(lock: Any, block: () -> R): R {
    return synchronized(lock, block)
}

inline fun ByteArray.toUtf8String(): String {
    return String(this, Charsets.UTF_8)
}
