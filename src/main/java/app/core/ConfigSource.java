/*
 * Read-only accessors for a configuration's per-key retry error codes, timeout, retry limits,
 * status, cache origin, error code and JSON extras.
 */
package app.core;

import java.util.List;

import org.json.JSONObject;

public interface ConfigSource {

    List<String> getRetryErrorCodes(String key);

    long getTimeout();

    long getLastUpdateTime();

    int getRetryMaxTimes();

    int getRetryInterval();

    boolean isEnabled();

    int getStatus();

    boolean isFromCache();

    int getErrCode();

    JSONObject getExtras();
}
