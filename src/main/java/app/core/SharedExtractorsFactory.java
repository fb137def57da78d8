/*
 * ExoPlayer extractors factory with one shared DEFAULT instance that supplies no extractors of its
 * own. The no-argument call returns whatever ExtractorsFactory.EMPTY produces.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class SharedExtractorsFactory implements ExtractorsFactory {
    public static final SharedExtractorsFactory DEFAULT;

    static {
        DEFAULT = new SharedExtractorsFactory();
    }

    @Override  // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return ExtractorsFactory.EMPTY.createExtractors();
    }

    @Override  // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Calls the interface's default method, which falls back to the no-argument variant, so
        // the URI and the response headers are ignored.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
