/*
 * An Error subclass that requires a message and a non-null cause, both passed straight to Error.
 */
package app.core

class WrappedError(message: String, cause: Throwable) : Error(message, cause)
