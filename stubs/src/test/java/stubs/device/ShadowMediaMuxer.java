// Stand-in for the device's MediaMuxer (Robolectric's writes the samples' bytes one after another): a
// Robolectric shadow that writes a real MP4 through jcodec's muxer. One H.264 video track, as the
// app's video encoder adds: its samples are Annex B frames, its time stamps in microseconds.
package stubs.device;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@Implements(MediaMuxer.class)
public class ShadowMediaMuxer {
    private FileChannelWrapper channel;
    private MP4Muxer muxer;
    private MuxerTrack track;
    private long frameDurationUs = 50_000;
    private long frames;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        channel = NIOUtils.writableChannel(new File(path));
        muxer = MP4Muxer.createMP4MuxerToChannel(channel);
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        // Only one track is taken and its MIME type goes unread, so any track is written as H.264
        // video; the platform's muxer also takes an audio track.
        if (track != null) throw new IllegalStateException("one video track only");
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) frameDurationUs = 1_000_000L / format.getInteger(MediaFormat.KEY_FRAME_RATE);
        track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(
                new Size(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)), ColorSpace.YUV420J));
        return 0;
    }

    /**
     * Nothing happens here; the platform's muxer throws when samples come before start.
     */
    @Implementation
    protected void start() {
    }

    /**
     * trackIndex goes unread, unlike the platform's muxer, which rejects an index it did not hand
     * out.
     */
    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo info) throws IOException {
        if (info.size == 0) return;
        ByteBuffer sample = ByteBuffer.allocate(info.size);
        ByteBuffer source = byteBuf.duplicate();
        source.position(info.offset).limit(info.offset + info.size);
        sample.put(source).flip();
        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 || hasIdrSlice(sample);
        track.addFrame(Packet.createPacket(sample, info.presentationTimeUs, 1_000_000, frameDurationUs, frames++,
                key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
    }

    /** True when an Annex B frame holds an IDR slice (NAL unit type 5). */
    private static boolean hasIdrSlice(ByteBuffer frame) {
        for (int i = 0; i + 3 < frame.limit(); i++) {
            if (frame.get(i) == 0 && frame.get(i + 1) == 0 && frame.get(i + 2) == 1 && (frame.get(i + 3) & 0x1F) == 5) return true;
        }
        return false;
    }

    @Implementation
    protected void stop() throws IOException {
        if (muxer == null) return;
        muxer.finish();
        channel.close();
        muxer = null;
    }

    @Implementation
    protected void release() throws IOException {
        if (channel != null) channel.close();
    }

    @Implementation
    protected void finalize() {
    }
}
