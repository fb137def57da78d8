/*
 * Extractor factory that yields one new MatroskaExtractor per call; one shared instance is exposed
 * as INSTANCE.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.List;
import java.util.Map;

public final class MatroskaExtractorsFactory implements ExtractorsFactory {

  public static final MatroskaExtractorsFactory INSTANCE = new MatroskaExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[] {new MatroskaExtractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // Delegates to the interface default, which calls the no-argument createExtractors, so the URI
    // and headers do not change the result.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
