package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Decides whether an event passes. Subclasses define how keys are matched and which events are
 * excluded.
 */
public abstract class JsonKeyFilter {
    public HashSet<String> whitelist;
    public HashMap<String, HashSet<String>> keyFilters;

    /**
     * Returns false only for an empty event name or an excluded event. A null or empty whitelist
     * passes every named event before exclusion is checked. Null JSON passes without key
     * filtering; otherwise the keys that the event's key filters match are removed from the
     * caller's JSON object itself.
     */
    public final boolean filterJson(String eventName, JSONObject jsonObject) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        if (whitelist == null || whitelist.size() <= 0) {
            return true;
        }
        if (isExcludedPackage(eventName)) {
            return false;
        }
        if (jsonObject == null) {
            return true;
        }

        if (keyFilters != null && keyFilters.size() > 0) {
            if (keyFilters.containsKey(eventName)) {
                HashSet<String> keySet = keyFilters.get(eventName);
                if (keySet != null && keySet.size() > 0) {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (matchesKey(keySet, key)) {
                            try {
                                // A failure to remove one key is swallowed, so the rest of the
                                // keys are still checked.
                                keys.remove();
                            } catch (Throwable t) {
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public abstract boolean matchesKey(HashSet<String> keySet, String key);

    public abstract boolean isExcludedPackage(String eventName);

    public JsonKeyFilter(HashSet<String> whitelist, HashMap<String, HashSet<String>> keyFilters) {
        this.whitelist = whitelist;
        this.keyFilters = keyFilters;
    }
}
