package app.core

/**
 * A picture's resources failed to load; code 102..106 bad resource, 107 low memory, 115 low disk.
 */
class ResDownloadException(private val code: Int) : Exception("resource download failed: $code") {
    fun getCode(): Int = code
}
