/*
 * Unchecked exception requiring both a message and a non-null cause.
 */
package app.core

class WrappedRuntimeException(message: String, cause: Throwable) : RuntimeException(message, cause)
