/*
 * Static holder for a seeker hook whose body is empty.
 */
package app.core;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class SeekUtils {

    // Intentionally does nothing.
    public static void prepareSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
    }
}
