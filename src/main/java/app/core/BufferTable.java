/*
 * Reusable table view. wrap re-points it at a new offset and buffer through reset and returns
 * itself, and getIndirectTable passes obj, the element offset and the buffer to d_2.k.
 */
package app.core;

import java.nio.ByteBuffer;

final public class BufferTable extends Table {

    public BufferTable wrap(int offset, int vtable_size, ByteBuffer bb_) {
        reset(offset, vtable_size, bb_);
        return this;
    }

    public io.objectbox.flatbuffers.d_2 getIndirectTable(final io.objectbox.flatbuffers.d_2 obj, final int vector_location) {
        return io.objectbox.flatbuffers.d_2.k(obj, elementOffset(vector_location), bb);
    }
}
