/*
 * Looks up retry and upload settings by string key in a static map of ConfigSource providers,
 * seeded with a DefaultConfig under "default". Every getter falls back to the default provider
 * when the key is empty or has no provider, so an unknown key reads the default settings.
 * setDefaultProvider swaps both the fallback field and the map entry.
 */
package app.core;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ProviderRegistry {
    private static ConfigSource defaultProvider = new DefaultConfig();
    private static ConcurrentHashMap<String, ConfigSource> providers = new ConcurrentHashMap<String, ConfigSource>();

    static {
        providers.put("default", defaultProvider);
    }

    public static int getMaxCount(String str) {
        // The emptiness check must come first, because ConcurrentHashMap.get throws on a null key.
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getRetryMaxTimes();
        }
        return providers.get(str).getRetryMaxTimes();
    }

    public static List<String> getHitRules(String str, String key) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getRetryErrorCodes(key);
        }
        return providers.get(str).getRetryErrorCodes(key);
    }

    /**
     * Null providers are skipped, since ConcurrentHashMap rejects null values; a second
     * registration under the same key replaces the first.
     */
    public static void registerProvider(String key, ConfigSource provider) {
        if (provider == null) {
            return;
        }
        providers.put(key, provider);
    }

    /**
     * For a non-null config, this also re-registers it under "default", so a lookup of that key
     * and the fallback path read the same object.
     */
    public static void setDefaultProvider(ConfigSource config) {
        defaultProvider = config;
        registerProvider("default", config);
    }

    public static int getBatchSize(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getRetryInterval();
        }
        return providers.get(str).getRetryInterval();
    }

    public static JSONObject getExtraConfig(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getExtras();
        }
        return providers.get(str).getExtras();
    }

    public static int getRetryCount(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getStatus();
        }
        return providers.get(str).getStatus();
    }

    /**
     * Scales the provider's getErrCode value by 1000, so a value of 3 gives 3000.
     */
    public static int getIntervalMillis(String str) {
        int errorCode;
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            errorCode = defaultProvider.getErrCode();
        } else {
            errorCode = providers.get(str).getErrCode();
        }
        return errorCode * 1000;
    }

    public static long getMaxAge(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getTimeout();
        }
        return providers.get(str).getTimeout();
    }

    public static boolean isEnabled(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.isEnabled();
        }
        return providers.get(str).isEnabled();
    }

    public static long getLastUpdate(String str) {
        if (TextUtils.isEmpty(str) || providers.get(str) == null) {
            return defaultProvider.getLastUpdateTime();
        }
        return providers.get(str).getLastUpdateTime();
    }
}
