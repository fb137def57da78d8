package app.core;

import java.nio.ByteBuffer;

public final class FlatBufferTable extends VectorBase {
    public FlatBufferTable resetAt(int offset, ByteBuffer bb) {
        // Each element is 4 bytes wide.
        super.reset(offset, 4, bb);
        return this;
    }

    public int getInt(int offset) {
        return this.bb.getInt(this.elementOffset(offset));
    }

    public long getUnsignedInt(int offset) {
        // The mask gives the range 0..4294967295, e.g. -1 reads as 4294967295.
        return ((long)this.getInt(offset)) & 0xFFFFFFFFL;
    }
}
