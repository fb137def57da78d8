/*
 * Reads 32-bit integers from a FlatBuffers vector held in a ByteBuffer.
 */
package app.core;

import java.nio.ByteBuffer;

import io.objectbox.flatbuffers.BaseVector;

public final class FlatBufferTable extends BaseVector {
    public FlatBufferTable resetAt(int offset, ByteBuffer bb) {
        // 4 is the element size in bytes, so element i starts at the vector's start plus 4 * i.
        super.__reset(offset, 4, bb);
        return this;
    }

    public int getInt(int offset) {
        return this.bb.getInt(this.__element(offset));
    }

    public long getUnsignedInt(int offset) {
        // Masking with 0xFFFFFFFF reads the int as unsigned, so -1 becomes 4294967295.
        return ((long)this.getInt(offset)) & 0xFFFFFFFFL;
    }
}
