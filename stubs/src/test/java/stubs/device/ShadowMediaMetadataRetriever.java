// Stand-in for the device's media metadata reader (MediaMetadataRetriever), which on a Robolectric device
// knows nothing of a file: it reads an MP4's video track header with jcodec's demuxer (a test dependency)
// and answers its width, height, rotation and duration, as the device's reader does.
package stubs.device;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
    private DemuxerTrackMeta video;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        try {
            read(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            read(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void read(byte[] file) throws IOException {
        // Only an MP4's video track is read, where the device's reader also takes other
        // containers.
        video = MP4Demuxer.createMP4Demuxer(new ByteBufferSeekableByteChannel(ByteBuffer.wrap(file), file.length)).getVideoTrack().getMeta();
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String given = super.extractMetadata(keyCode);
        if (given != null || video == null) return given;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(video.getVideoCodecMeta().getSize().getWidth());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(video.getVideoCodecMeta().getSize().getHeight());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video.getOrientation() == null ? "0" : video.getOrientation().name().substring(2);
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(Math.round(video.getTotalDuration() * 1000));
            // Other keys give null here unless set on Robolectric's shadow, while the device's
            // reader also answers keys such as the MIME type or bit rate.
            default:
                return null;
        }
    }
}
