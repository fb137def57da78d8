/*
 * Tracks one byte range of a download: a fixed start and length, plus a progress offset that
 * increaseOffset advances and resetOffset zeroes. The offset is an AtomicLong, so concurrent
 * increments are not lost, and copy snapshots its current value into a new instance.
 */
package app.core;

import androidx.annotation.IntRange;

import com.liulishuo.okdownload.core.Util;

import java.util.concurrent.atomic.AtomicLong;

public class DownloadRange {

    public static final String TAG = "x8";
    @IntRange(from = 0) private final long start;
    @IntRange(from = 0) private final long contentLength;
    private final AtomicLong currentOffset;

    public DownloadRange(long start, long contentLength)
    {
        this(start, contentLength, 0);
    }

    public DownloadRange(long start, long contentLength, @IntRange(from = 0) long currentOffset)
    {
        // Start and offset must be non-negative; contentLength must be non-negative or exactly -1,
        // otherwise an IllegalArgumentException is thrown.
        if (start < 0L || contentLength < 0L && contentLength != -1L || currentOffset < 0L)
        {
            throw new IllegalArgumentException();
        }

        this.start = start;
        this.contentLength = contentLength;
        this.currentOffset = new AtomicLong(currentOffset);
    }

    public DownloadRange copy()
    {
        return new DownloadRange(this.start, this.contentLength, this.currentOffset.get());
    }

    public long getContentLength()
    {
        return this.contentLength;
    }

    public long getCurrentOffset()
    {
        return this.currentOffset.get();
    }

    /**
     * Absolute byte position reached so far: start 100 with offset 20 gives 120.
     */
    public long getCurrentPosition()
    {
        return this.start + this.currentOffset.get();
    }

    /**
     * Index of the last byte, inclusive: start 100 and length 50 give 149, while a length of -1
     * gives start - 2.
     */
    public long getLastPosition()
    {
        return this.start + this.contentLength - 1L;
    }

    public long getStart()
    {
        return this.start;
    }

    public void increaseOffset(@IntRange(from = 1) long offset)
    {
        this.currentOffset.addAndGet(offset);
        Util.d(TAG, "increaseCurrentOffset: \tcurrentOffset\t" + getCurrentOffset() + "\tthis\t" + this);
    }

    public void resetOffset()
    {
        this.currentOffset.set(0L);
        Util.d(TAG, "resetBlock: \tthis\t" + this);
    }

    @Override
    public String toString()
    {
        return "[" + this.start + ", " + getLastPosition() + ")" + "-current:" + this.currentOffset;
    }
}
