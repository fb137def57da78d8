package app.core;

import io.objectbox.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

public final class PackedRecord extends BufferStruct {

    public static final class PackedRecordBuilder extends BufferVector {
        public PackedRecordBuilder initWith(int i, int i2, ByteBuffer byteBuffer) {
            reset(i, i2, byteBuffer);
            return this;
        }

        public PackedRecord createAt(int i) {
            return initAt(new PackedRecord(), i);
        }

        public PackedRecord initAt(PackedRecord packedRecord, int i) {
            // Points the given record at element i of this vector's buffer, so no bytes are
            // copied.
            return packedRecord.wrap(elementOffset(i), this.buffer);
        }
    }

    // Lays out a 16-byte struct: the 32-bit count at offset 0, padding, then the 64-bit timestamp at offset 8.
    public static int createRecord(FlatBufferBuilder builder, long count, long timestamp) {
        builder.U(8, 16);
        builder.a0(timestamp);
        builder.T(4);
        // The count is cast down to 32 bits here, and getUnsignedCount reads it back as unsigned.
        builder.Z((int) count);
        return builder.S();
    }

    public PackedRecord wrap(int i, ByteBuffer byteBuffer) {
        init(i, byteBuffer);
        return this;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public long getUnsignedCount() {
        // The mask keeps the low 32 bits as a positive long. For example, a stored -1 reads as
        // 4294967295.
        return ((long) this.buffer.getInt(this.offset + 0)) & 4294967295L;
    }

    public long getTimestamp() {
        return this.buffer.getLong(this.offset + 8);
    }
}
