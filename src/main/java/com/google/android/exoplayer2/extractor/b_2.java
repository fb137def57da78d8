package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class b_2 {

    /**
     * Both methods only adapt the shorter call form by passing 0 as the last argument.
     */
    public static int a(TrackOutput trackOutput, DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(input, length, allowEndOfInput, 0);
    }

    public static void b(TrackOutput trackOutput, ParsableByteArray parsableByteArray, int length) {
        trackOutput.sampleData(parsableByteArray, length, 0);
    }
}
