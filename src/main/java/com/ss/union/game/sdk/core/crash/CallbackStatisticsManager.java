/*
 * Reports an exception thrown from a wrapped callback twice, as an analytics event and as an APM
 * exception report, both tagged with the module name.
 */
package com.ss.union.game.sdk.core.crash;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

import app.core.ApmReporter;

public class CallbackStatisticsManager {

    public static void sendEvent(Throwable e, String callbackPath, Module module, String ecpm) {
        // ecpm is optional: null, empty or non-numeric text leaves ecpmValue at 0 and the field is
        // omitted. For example, "12" adds crash_ad_preecpm "12", while "0", "-5" or "12.5" add
        // nothing.
        int ecpmValue = 0;
        try {
            ecpmValue = Integer.parseInt(ecpm);
        } catch (Exception ignored) {
        }
        // e and module must be non-null; both are dereferenced without checks.
        String exceptionType = e.getClass().getSimpleName();
        Map<String, String> event = new HashMap<>();
        event.put("crash_exception_type", exceptionType);
        event.put("crash_callback_path", callbackPath);
        event.put("crash_module_tag", module.name());
        if (ecpmValue > 0) {
            event.put("crash_ad_preecpm", ecpm);
        }
        PageStater.onEvent("ohayoo_sdk_crash", event);
        ApmReporter.reportException(module.name(), e);
    }

    /**
     * 用于区分不同模块的回调异常
     */
    public enum Module {
        INIT, AD
    }
}
