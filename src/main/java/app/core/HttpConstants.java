/*
 * Shared HTTP header names, JSON content type, a buffer size cap and a default mode value.
 */
package app.core;

public final class HttpConstants {
    public static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    /**
     * 32 * 1024 * 1024 is 33,554,432 bytes, computed in int and widened to long.
     */
    public static final long MAX_BUFFER_SIZE = 32 * 1024 * 1024;

    public static final int DEFAULT_MODE = 1;
}
