/*
 * Data holder carrying one mutable elapsed time, usedTime, as a Long.
 */
package app.core

data class ChallengeUploadEvent(
    var usedTime: Long
)
