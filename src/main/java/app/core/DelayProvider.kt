/*
 * Exposes the coroutines library's DefaultExecutor as this module's Delay.
 */
package app.core

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay

internal val defaultDelay: Delay = DefaultExecutor
