package app.core;

import java.util.Map;

/**
 * What every POST request is sent with: url, tag, headers, url params, the common headers and
 * params switches and the timeouts (seconds). Setters return the request.
 */
public interface BaseRequest {

    BaseRequest withUrl(String url);

    BaseRequest withTag(Object tag);

    BaseRequest withHeader(String key, String value);

    Map<String, String> getHeaders();

    BaseRequest withUrlParam(String key, String value);

    Map<String, String> getUrlParams();

    BaseRequest withEnableCommonHeader(boolean enable);

    boolean isEnableCommonHeader();

    BaseRequest withEnableCommonParam(boolean enable);

    boolean isEnableCommonParam();

    BaseRequest withTimeoutConnSecond(int second);

    BaseRequest withTimeoutReadSecond(int second);

    BaseRequest withTimeoutWriteSecond(int second);

    BaseRequest withAllowResponseNull(boolean allowNull);
}
