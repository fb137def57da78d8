package app.core;

import javax.annotation.Nullable;

import buffer.ByteSource;
import http.HttpBody;

/**
 * A custom response body that wraps a stream.
 */
public final class StreamResponseBody extends HttpBody {
	/**
	 * A null type is allowed and yields a null ContentType. The string is parsed again on every
	 * call.
	 */
	@Nullable private final String contentType;
	/**
	 * Reported exactly as given; the constructor does not check it against the source.
	 */
	private final long contentLength;
	private final ByteSource source;

	public StreamResponseBody(@Nullable String contentType, long contentLength, ByteSource source) {
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.source = source;
	}

	@Override
	public ContentType getContentType() {
		return contentType != null ? ContentType.parse(contentType) : null;
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}

	@Override
	public ByteSource getSource() {
		return source;
	}
}
