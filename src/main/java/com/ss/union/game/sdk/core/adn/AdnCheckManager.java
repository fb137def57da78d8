/*
 * Starts the ad network checks. When the security config enables detection, runChecks attaches
 * each registered AdHook to one shared AdnCheckListener. Each slot a hook reports flows from the
 * listener into a ReportDeduplicator that wraps a ReportSender. Send results come back to an
 * AdnReportCallback that only logs them, and hook failures are logged by the listener.
 */
package com.ss.union.game.sdk.core.adn;

import com.ss.union.game.sdk.core.adn.hook.GdtAdHook;
import com.ss.union.game.sdk.core.adn.hook.PangleAdHook;
import com.ss.union.game.sdk.core.adn.hook.ReportDeduplicator;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.AdHook;
import app.core.AdReportInfo;
import app.core.ReportCallback;
import app.core.ReportProcessor;
import app.core.ReportSender;
import app.core.TypedCallback;

public class AdnCheckManager {
    /**
     * Filled in the static block with one PangleAdHook and one GdtAdHook. The hooks keep their
     * proxies in instance fields, so the same objects are reused if runChecks is called again.
     */
    private final static List<AdHook<AdReportInfo>> checkTasks = new ArrayList<>();

    static {
        checkTasks.add(new PangleAdHook());
        checkTasks.add(new GdtAdHook());
    }

    public static void runChecks() {
        if (!isAdnCheckEnabled()) {
            LogCoreUtils.log("Adn check is not enabled");
            return;
        }
        // A fresh deduplicator is made on each run, so keys remembered in an earlier run do not
        // suppress reports in a later one.
        ReportCallback callback = new AdnReportCallback();
        ReportSender reportSender = new ReportSender();
        ReportDeduplicator deduplicator = new ReportDeduplicator(reportSender);
        AdnCheckListener listener = new AdnCheckListener(deduplicator, callback);

        // All hooks share one listener and therefore one deduplicator, so duplicate keys are
        // filtered across both hooks within a run.
        for (AdHook<AdReportInfo> hook : checkTasks) {
            hook.hook(listener);
        }
    }

    private static boolean isAdnCheckEnabled() {
        return GameOptionConfig.GameOptionStore.SecurityConfig.isAdnDetectEnabled();
    }

    public static class AdnReportCallback implements ReportCallback {
        /**
         * Private constructor: only runChecks creates instances.
         */
        private AdnReportCallback() {
        }

        @Override
        public void onReported() {
            LogCoreUtils.log("report ritId success");
        }

        @Override
        public void onError(int code, int msg) {
            LogCoreUtils.log("code = " + code + "message = " + msg);
        }
    }

    public static class AdnCheckListener implements TypedCallback<AdReportInfo> {
        private final ReportProcessor<AdReportInfo> reporter;
        private final ReportCallback callback;

        public AdnCheckListener(ReportProcessor<AdReportInfo> reporter, ReportCallback callback) {
            this.reporter = reporter;
            this.callback = callback;
        }

        @Override
        public void onSuccess(AdReportInfo adInfo) {
            // Detections are passed on with the shared callback, so every send outcome ends in
            // AdnReportCallback's log.
            reporter.report(adInfo, callback);
        }

        @Override
        public void onFailure(String message) {
            LogCoreUtils.log(message);
        }
    }
}
