/*
 * ExoPlayer extractor factory whose shared INSTANCE returns the array from Mp3Extractor.a(); the
 * overload that takes a URI and response headers passes this factory and both values to a_2.a and
 * returns its result.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

public final class Mp3ExtractorsFactory implements ExtractorsFactory {
    public static final Mp3ExtractorsFactory INSTANCE = new Mp3ExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return Mp3Extractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return com.google.android.exoplayer2.extractor.a_2.a(this, uri, responseHeaders);
    }
}
