package app.core

/**
 * These are aliases, so code using these names follows any change made here.
 */
val mainDispatcher = MainDispatcher

val ioDispatcher = IoDispatcher
