/*
 * ResponseBody over an already open BufferedSource, with a fixed length and an optional content
 * type string. contentType parses that string on each call and returns null when none was given.
 * The source is handed out as-is, so the body can be read only once.
 */
package app.core;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A custom response body that wraps a stream.
 */
public final class StreamResponseBody extends ResponseBody {
	@Nullable private final String contentType;
	private final long contentLength;
	private final BufferedSource source;

	public StreamResponseBody(@Nullable String contentType, long contentLength, BufferedSource source) {
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.source = source;
	}

	@Override
	public MediaType contentType() {
		return contentType != null ? MediaType.parse(contentType) : null;
	}

	@Override
	public long contentLength() {
		return contentLength;
	}

	@Override
	public BufferedSource source() {
		return source;
	}
}
