package app.core;

import java.io.IOException;

import http.internal.frames.StreamErrorCode;

/**
 * Thrown when a stream is reset.
 */
public final class StreamResetException extends IOException {
	public final StreamErrorCode errorCode;

	public StreamResetException(StreamErrorCode errorCode) {
		// The error code goes into the message, and the public field keeps it for callers.
		super("stream was reset: " + errorCode);
		this.errorCode = errorCode;
	}
}
