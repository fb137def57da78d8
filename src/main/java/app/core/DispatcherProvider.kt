/*
 * Exposes the main-thread and IO coroutine dispatchers as shared top-level values.
 */
package app.core

import kotlinx.coroutines.Dispatchers

val mainDispatcher = Dispatchers.Main

val ioDispatcher = Dispatchers.IO
