/*
 * Keeps one timer per tag in a static map. forTag returns or creates it, start records the time,
 * logElapsed logs the milliseconds since then, and finish logs and then drops the tag.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {

    private String tag;
    private long startTime = -1;

    private static final String DEFAULT_TAG = "\u5f00\u5c4f\u7279\u6548";

    private static Map<String, PerfTimer> timers = new HashMap<>();

    private static PerfTimer obtain(String tag) {
        if (!timers.containsKey(tag)) {
            timers.put(tag, new PerfTimer(tag));
        }
        return timers.get(tag);
    }

    public PerfTimer(String tag) {
        this.tag = tag;
    }

    public static PerfTimer getDefault() {
        return forTag(DEFAULT_TAG);
    }

    public static PerfTimer forTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag becomes a timestamped one, so each such call usually gets its
            // own timer.
            tag = "TC" + System.currentTimeMillis();
        }
        return obtain(tag);
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void logElapsed(String log) {
        // If start was never called, startTime is -1 and the logged value is the current time plus
        // 1.
        long elapsed = System.currentTimeMillis() - startTime;
        Logger.printLog(tag, log + "耗时毫秒：" + elapsed);
    }

    public void finish(String log) {
        logElapsed(log);
        timers.remove(tag);
    }
}
