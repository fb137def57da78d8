// Stand-in for the native library noxencoder behind YuvUtils (the host JVM can't load it): a Robolectric
// shadow that converts a bitmap's pixels to the YUV 4:2:0 layout the video encoder takes (BT.601),
// semi-planar (Y, then U and V interleaved) or planar (Y, U, V).
package stubs.natives;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;

import com.ralrilor.app.common.encoder.YuvUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = YuvUtils.class, isInAndroidSdk = false)
public class ShadowYuvUtils {
    @Implementation
    protected static void __staticInitializer__() {
        // ReLinker.loadLibrary("noxencoder") is skipped: this shadow does the work.
    }

    /** Fills yuvBuffer from the bitmap; 0 on success, -1 when the buffer can't hold it. */
    @Implementation
    protected static int bitmapToYUV(Bitmap bitmap, byte[] yuvBuffer, int colorFormat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int frame = width * height;
        if (yuvBuffer.length < frame * 3 / 2) return -1;
        int[] argb = new int[frame];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                yuvBuffer[y * width + x] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int u = clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    int v = clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    int chroma = (y / 2) * (width / 2) + x / 2;
                    if (planar) {
                        yuvBuffer[frame + chroma] = (byte) u;
                        yuvBuffer[frame + frame / 4 + chroma] = (byte) v;
                    } else {
                        yuvBuffer[frame + 2 * chroma] = (byte) u;
                        yuvBuffer[frame + 2 * chroma + 1] = (byte) v;
                    }
                }
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
