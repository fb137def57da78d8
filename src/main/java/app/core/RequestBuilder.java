package app.core;

import java.util.Map;

/**
 * The settings of a download request: url, tag, headers, url params, the common headers and
 * params switches and the timeouts (seconds). Setters return the request.
 */
public interface RequestBuilder {

    RequestBuilder url(String url);

    RequestBuilder tag(Object tag);

    RequestBuilder header(String key, String value);

    Map<String, String> headers();

    RequestBuilder urlParam(String key, String value);

    Map<String, String> urlParam();

    RequestBuilder enableCommonHeader(boolean enable);

    boolean enableCommonHeader();

    RequestBuilder enableCommonParam(boolean enable);

    boolean enableCommonParam();

    RequestBuilder timeoutConnSecond(int second);

    RequestBuilder timeoutReadSecond(int second);

    RequestBuilder timeoutWriteSecond(int second);

    RequestBuilder allowResponseNull(boolean allow);
}
