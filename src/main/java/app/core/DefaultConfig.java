package app.core;

import java.util.List;

import org.json.JSONObject;

/**
 * Fixed ConfigSource values with no lookup behind them. getStringList and getExtras return null,
 * so callers must handle null.
 */
public class DefaultConfig implements ConfigSource {
    @Override
    public int getRetryCount() {
        return 120;
    }

    @Override
    public List<String> getStringList(String key) {
        return null;
    }

    @Override
    public int getMaxRetries() {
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
    public int getErrorCode() {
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
    public boolean isCached() {
        return true;
    }

    @Override
    public long getLastUpdated() {
        return 5000;
    }
}
