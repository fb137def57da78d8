package app.core;

import org.json.JSONObject;

/**
 * The behaviour check's server config ("data" of the config request); missing keys keep the
 * defaults: off, next fetch one hour after midnight, upload every 5 minutes or after 10 realtime
 * errors, crash logs after 3 crashes.
 */
public class BehaviourConfig {
    public final boolean enabled;
    public final boolean grayHit;
    public final long fetchDelaySeconds;
    public final int flushInterval;
    public final int realtimeUploadCount;
    public final int includeCrashCount;

    public BehaviourConfig(JSONObject json) {
        enabled = json.optBoolean("enabled", false);
        grayHit = json.optBoolean("grayHit", false);
        fetchDelaySeconds = json.optLong("fetchDelaySeconds", 3600);
        flushInterval = json.optInt("flushInterval", 5);
        realtimeUploadCount = json.optInt("realtimeUploadCount", 10);
        includeCrashCount = json.optInt("includeCrashCount", 3);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGrayHit() {
        return grayHit;
    }

    @Override
    public String toString() {
        return "BehaviourConfig{enabled=" + enabled + ", grayHit=" + grayHit + ", fetchDelaySeconds=" + fetchDelaySeconds
                + ", flushInterval=" + flushInterval + ", realtimeUploadCount=" + realtimeUploadCount
                + ", includeCrashCount=" + includeCrashCount + "}";
    }
}
