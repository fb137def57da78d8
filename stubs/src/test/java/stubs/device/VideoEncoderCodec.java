// Stand-in for a device's H.264 video encoder, which Robolectric's MediaCodec lacks (its default codec
// copies each input buffer to the output): AppDriver registers this as the device's "video/avc"
// encoder. It encodes each YUV 4:2:0 input frame (semi-planar or planar, as configured) with jcodec's
// H.264 encoder and hands out the frame's NAL units, SPS and PPS before each key frame.
package stubs.device;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

public class VideoEncoderCodec implements ShadowMediaCodec.CodecConfig.Codec {
    private final H264Encoder encoder = H264Encoder.createH264Encoder();
    private int width;
    private int height;
    private boolean planar;

    /** The device's encoder, taking frames up to 1280x720. */
    public static ShadowMediaCodec.CodecConfig config() {
        return new ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, new VideoEncoderCodec());
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        planar = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                && format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        int frame = width * height;
        if (in.remaining() < frame * 3 / 2) return; // the end of the stream carries no frame
        Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(1);
        byte[] v = picture.getPlaneData(2);
        int start = in.position();
        for (int i = 0; i < frame; i++) y[i] = (byte) ((in.get(start + i) & 0xFF) - 128);
        for (int i = 0; i < frame / 4; i++) {
            int ui = planar ? start + frame + i : start + frame + 2 * i;
            int vi = planar ? start + frame + frame / 4 + i : ui + 1;
            u[i] = (byte) ((in.get(ui) & 0xFF) - 128);
            v[i] = (byte) ((in.get(vi) & 0xFF) - 128);
        }
        ByteBuffer encoded = encoder.encodeFrame(picture, ByteBuffer.allocate(frame * 3 / 2)).getData();
        out.put(encoded);
    }
}
