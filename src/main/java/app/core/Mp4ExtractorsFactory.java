/*
 * An ExtractorsFactory for ExoPlayer, kept as one shared INSTANCE, whose createExtractors returns
 * whatever Mp4Extractor.b() gives on each call.
 */
package app.core;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {

    public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

    @Override
    public Extractor[] createExtractors() {
        return Mp4Extractor.b();
    }

}
