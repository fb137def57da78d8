/*
 * An IllegalStateException subtype carrying an optional, possibly null, message.
 */
package app.core

class CheckFailedException(message: String?) : java.lang.IllegalStateException(message)
