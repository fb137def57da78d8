package core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Finds H.264 start codes (00 00 01 or 00 00 00 01) in an encoder's output buffer.
 */
public class NaluParser {

    public static class NaluUnit {
        /** Whether a start code begins at the position looked at. */
        public boolean startCode;
        /** Length of that start code (3 or 4), 0 when there is none. */
        public int size;
    }

    private final NaluUnit unit = new NaluUnit();

    /** Looks at the buffer's position without moving it. */
    public NaluUnit next(ByteBuffer buf, MediaCodec.BufferInfo info) {
        int pos = buf.position();
        int limit = info.size;
        unit.startCode = false;
        unit.size = 0;
        if (pos + 3 <= limit && buf.get(pos) == 0 && buf.get(pos + 1) == 0) {
            if (buf.get(pos + 2) == 1) {
                unit.startCode = true;
                unit.size = 3;
            } else if (pos + 4 <= limit && buf.get(pos + 2) == 0 && buf.get(pos + 3) == 1) {
                unit.startCode = true;
                unit.size = 4;
            }
        }
        return unit;
    }
}
