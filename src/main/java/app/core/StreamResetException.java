/*
 * IOException that carries the HTTP/2 ErrorCode of a reset stream and puts it in the message, e.g.
 * "stream was reset: CANCEL".
 */
package app.core;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * Thrown when a stream is reset.
 */
public final class StreamResetException extends IOException {
	public final ErrorCode errorCode;

	public StreamResetException(ErrorCode errorCode) {
		super("stream was reset: " + errorCode);
		this.errorCode = errorCode;
	}
}
