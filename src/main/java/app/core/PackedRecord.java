/*
 * FlatBuffers struct view over a 16-byte record holding an unsigned 32-bit count and a 64-bit
 * timestamp. createRecord writes one record into a builder, wrap or init points an instance at a
 * position in a buffer, and the nested class walks a vector of such records.
 */
package app.core;

import io.objectbox.flatbuffers.BaseVector;
import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class PackedRecord extends Struct {

    public static final class PackedRecordBuilder extends BaseVector {
        public PackedRecordBuilder initWith(int i, int i2, ByteBuffer byteBuffer) {
            __reset(i, i2, byteBuffer);
            return this;
        }

        public PackedRecord createAt(int i) {
            return initAt(new PackedRecord(), i);
        }

        /**
         * Fills the given instance so a caller can reuse one object across elements; createAt
         * allocates a fresh one instead.
         */
        public PackedRecord initAt(PackedRecord packedRecord, int i) {
            return packedRecord.wrap(__element(i), this.bb);
        }
    }

    // Lays out a 16-byte struct: the 32-bit count at offset 0, padding, then the 64-bit timestamp at offset 8.
    public static int createRecord(FlatBufferBuilder builder, long count, long timestamp) {
        // prep aligns to 8 bytes and reserves 16; FlatBuffers builds backwards, so the field at
        // the highest offset is written first.
        builder.prep(8, 16);
        builder.putLong(timestamp);
        builder.pad(4);
        // Only the low 32 bits of count are stored: 4294967295 survives, but 4294967296 is stored
        // as 0.
        builder.putInt((int) count);
        return builder.offset();
    }

    public PackedRecord wrap(int i, ByteBuffer byteBuffer) {
        init(i, byteBuffer);
        return this;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public long getUnsignedCount() {
        // The mask undoes sign extension, so a stored int of -1 reads back as 4294967295.
        return ((long) this.bb.getInt(this.bb_pos + 0)) & 4294967295L;
    }

    public long getTimestamp() {
        return this.bb.getLong(this.bb_pos + 8);
    }
}
