package app.core

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong

class SyncedClock private constructor() {

    fun now(): Long = Companion.now()

    companion object {
        val instance = SyncedClock()

        private val baseTime = AtomicLong(0L)
        private val baseElapsed = AtomicLong(0L)

        // Falls back to the device clock until a reference time has been set
        fun now(): Long {
            val base = baseTime.get()
            val elapsedBase = baseElapsed.get()
            return if (base != 0L && elapsedBase != 0L) {
                // Offsets from elapsedRealtime, which is monotonic, so changing the device clock after
                // sync does not shift the result.
                base + (SystemClock.elapsedRealtime() - elapsedBase)
            } else {
                System.currentTimeMillis()
            }
        }

        fun currentTime(): Long = now()

        fun sync(timestamp: Long) {
            baseTime.set(timestamp)
            baseElapsed.set(SystemClock.elapsedRealtime())
        }
    }
}

/** The synced time cut down to the start of its minute. */
fun getStartOfMinute(): Long = SyncedClock.now() / 60_000L * 60_000L
