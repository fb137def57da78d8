/*
 * Static helpers that hand back extractors: a returns whatever the given factory creates, ignoring
 * the URI and headers, while b and c both return an empty array.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class a_2 {

    static {
        // Loads ExtractorsFactory.EMPTY when this class is initialized.
        ExtractorsFactory factory = ExtractorsFactory.EMPTY;
    }

    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    public static Extractor[] b() {
        return c();
    }

    public static Extractor[] c() {
        return new Extractor[0];
    }
}
