/*
 * Gives AtomicInteger Kotlin-style aliases for its plain set and get calls.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger

fun AtomicInteger.setValue(value: Int) = set(value)

val AtomicInteger.currentValue: Int get() = get()
