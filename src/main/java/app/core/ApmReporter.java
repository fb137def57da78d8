/*
 * Sends SDK crash and error reports through Firebase Crashlytics. init stores the app's ids,
 * version, channel and extra info as custom keys, which then go with later reports.
 * reportException tags the module before recording, and reportError wraps a text in a
 * RuntimeException.
 */
package app.core;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

/**
 * The SDK's crash and error reports, sent through Firebase Crashlytics with the SDK's ids and
 * tags as custom keys.
 */
public class ApmReporter {
    public static void init(Context context, String appId, String sdkAid, int versionCode, String versionName,
                            String channel, Map<String, String> customInfo) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("sdk_app_id", appId);
        crashlytics.setCustomKey("sdk_aid", sdkAid);
        // Joins name and code; for example, name 1.2.0 and code 120 give "1.2.0 (120)".
        crashlytics.setCustomKey("sdk_version", versionName + " (" + versionCode + ")");
        crashlytics.setCustomKey("sdk_channel", channel);
        for (Map.Entry<String, String> entry : customInfo.entrySet()) {
            crashlytics.setCustomKey(entry.getKey(), entry.getValue());
        }
    }

    public static void reportException(String module, Throwable e) {
        // Set before recording so this report carries the module. The key keeps its value until
        // the next call overwrites it.
        FirebaseCrashlytics.getInstance().setCustomKey("crash_module", module);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void reportError(String description, String level) {
        // The level is put in front of the text; for example, level "warn" and text "timeout" give
        // "[warn] timeout".
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("[" + level + "] " + description));
    }

    public static void addTag(String name, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }
}
