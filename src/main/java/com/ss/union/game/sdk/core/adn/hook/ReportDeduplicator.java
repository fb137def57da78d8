/*
 * Filters reports before handing them to a delegate. A key made of platform, slot type and rit id
 * is remembered only after the delegate confirms success through onReported. Later reports with a
 * remembered key are dropped with a log line. Errors are passed on without marking, so a failed
 * key can be sent again.
 */
package com.ss.union.game.sdk.core.adn.hook;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.AdReportInfo;
import app.core.ReportCallback;
import app.core.ReportProcessor;

public class ReportDeduplicator implements ReportProcessor<AdReportInfo> {
    private ReportProcessor<AdReportInfo> delegate;
    /**
     * Only true is ever stored, so a key counts as reported once it is present.
     */
    private final Map<String, Boolean> reportedKeys = new HashMap<>();

    public ReportDeduplicator(ReportProcessor<AdReportInfo> delegate) {
        this.delegate = delegate;
    }

    private static void logMessage(String message) {
        LogCoreUtils.log(message);
    }

    private boolean isReported(AdReportInfo adInfo) {
        return reportedKeys.containsKey(buildKey(adInfo)) && reportedKeys.get(
                buildKey(adInfo));
    }

    /**
     * 记录已上报的ritId
     */
    private void markReported(AdReportInfo adInfo) {
        reportedKeys.put(buildKey(adInfo), true);
    }

    private String buildKey(AdReportInfo adInfo) {
        // The key joins the string forms of platform, slot type and rit id with underscores, so
        // the same rit id under another slot type or platform is tracked separately.
        return adInfo.adInfo.platform + "_" + adInfo.slotType + "_" + adInfo.ritId;
    }

    @Override
    public void report(final AdReportInfo adInfo, final ReportCallback callback) {
        if (isReported(adInfo)) {
            logMessage("There is no need to report");
            return;
        }

        // Marking happens in this wrapped callback, so a report still in flight has no key yet and
        // an identical report sent meanwhile is not filtered.
        ReportCallback cb = new ReportCallback() {
            @Override
            public void onReported() {
                markReported(adInfo);
                callback.onReported();
            }

            @Override
            public void onError(int code, int msg) {
                callback.onError(code, msg);
            }
        };

        delegate.report(adInfo, cb);
    }
}
