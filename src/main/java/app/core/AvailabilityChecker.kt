/*
 * Contract whose single method returns an availability flag paired with a string.
 */
package app.core

/**
 * 可用性检查契约
 */
interface AvailabilityChecker {
    fun isAvailable(): Pair<Boolean, String>
}
