package app.core

import okio.Segment
import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    /**
     * Per-bucket cap; with okio's 8192-byte segments a bucket holds at most eight.
     */
    val MAX_SIZE = 64 * 1024 // 64 KiB.

    /** A sentinel segment marking a hash bucket that is currently in use.  */
    private val SHARED_SEGMENT = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    /** The number of hash buckets. This number must be a power of 2.  */
    private val HASH_BUCKET_COUNT = Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1)

    /** Hash buckets, each containing a stack of segments.  */
    private val hashBuckets = Array<AtomicReference<Segment>>(HASH_BUCKET_COUNT) { AtomicReference<Segment>() }

    /**
     * The top segment's limit holds the byte count of its whole bucket stack.
     */
    internal val headLimit: Int
        get() = currentHashBucket().get()?.limit ?: 0

    /**
     * Returns the hash bucket for the current thread.
     */
    private fun currentHashBucket(): AtomicReference<Segment> {
        val thread_id = Thread.currentThread().id.toInt()
        // Masking works only because the count is a power of 2: thread 13 with 8 buckets maps to
        // 5.
        val index = thread_id and (HASH_BUCKET_COUNT - 1)
        return hashBuckets[index]
    }

    /** Takes a segment and puts it in the pool, or does nothing if the pool is full.  */
    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        // Shared segments' bytes are still visible through other segments.
        if (segment.shared) return // This segment cannot be recycled.

        val hashBucket = currentHashBucket()
        val oldTop = hashBucket.get()

        if (oldTop === SHARED_SEGMENT) return // The bucket is currently in use.

        val oldTopByteCount = if (oldTop != null) oldTop.limit else 0
        if (oldTopByteCount >= MAX_SIZE) return // Pool is full.

        segment.next = oldTop
        segment.pos = 0
        // limit stores the running pool size here, not readable data.
        segment.limit = oldTopByteCount + Segment.SIZE

        // On a lost race the segment is dropped for garbage collection instead of retrying.
        if (!hashBucket.compareAndSet(oldTop, segment)) {
            segment.next = null // Don't leak a reference in .next!
        }
    }

    /** Removes a segment from the pool, or creates a new one.  */
    @JvmStatic
    fun take(): Segment {
        val hashBucket = currentHashBucket()

        // Swapping in the sentinel locks the bucket; concurrent recycle calls return early, and
        // concurrent take calls allocate a new segment.
        val first = hashBucket.getAndSet(SHARED_SEGMENT)

        if (first === SHARED_SEGMENT) {
            return Segment() // The bucket is currently in use. Leave the pool unchanged.
        }

        if (first == null) {
            // Pool was empty.
            hashBucket.set(null)
            return Segment()
        }

        // Releases the lock by restoring the rest of the stack.
        hashBucket.set(first.next)
        first.next = null
        // Clears the pool byte count that recycle stored in limit.
        first.limit = 0
        return first
    }
}
