/*
 * An ExoPlayer ExtractorsFactory whose no-argument method returns the result of a static call on
 * AdtsExtractor, and whose Uri-and-headers overload passes itself, the Uri and the map to a
 * library helper.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {

    /**
     * The factory holds no state, so one shared instance serves every caller.
     */
    public static final AdtsExtractorsFactory INSTANCE = new AdtsExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return com.google.android.exoplayer2.extractor.a_2.a(this, uri, map);
    }
}
