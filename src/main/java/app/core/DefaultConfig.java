/*
 * Supplies constant ConfigSource settings: a retry count of 120, a retry interval of 100, a
 * timeout of 600000, status 4 and error code 15, with enabled false and from-cache true.
 */
package app.core;

import java.util.List;

import org.json.JSONObject;

/**
 * Fixed ConfigSource values with no lookup behind them. getRetryErrorCodes and getExtras return null,
 * so callers must handle null.
 */
public class DefaultConfig implements ConfigSource {
    /**
     * Each getter returns the same literal on every call and nothing is stored, so any two
     * instances behave identically.
     */
    @Override
    public int getRetryMaxTimes() {
        return 120;
    }

    @Override
    public List<String> getRetryErrorCodes(String key) {
        return null;
    }

    @Override
    public int getRetryInterval() {
        return 100;
    }

    @Override
    public JSONObject getExtras() {
        return null;
    }

    @Override
    public int getStatus() {
        return 4;
    }

    @Override
    public int getErrCode() {
        return 15;
    }

    @Override
    public long getTimeout() {
        return 600000;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return true;
    }

    @Override
    public long getLastUpdateTime() {
        return 5000;
    }
}
