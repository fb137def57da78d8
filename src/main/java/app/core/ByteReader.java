/*
 * Read-only access to bytes by absolute position, returning primitives, the raw array or a string
 * from an offset and length.
 */
package app.core;

/**
 * 只读byte
 */
public interface ByteReader {

    //==========get(position)===========

    int limit();

    byte[] data();

    byte get(int pos);

    short getShort(int pos);

    boolean getBoolean(int pos);

    double getDouble(int pos);

    float getFloat(int pos);

    int getInt(int pos);

    long getLong(int pos);

    String getString(int offset, int length);
}
