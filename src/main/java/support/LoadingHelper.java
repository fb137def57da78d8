/*
 * Counts running requests and keeps at most one non-cancelable ProgressDialog up while any is
 * pending. A start shows it when none is up and the top activity is live; the end that brings the
 * count to zero dismisses it.
 */
package support;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;

/**
 * Shows a loading dialog over the top activity while SDK requests are running.
 */
public class LoadingHelper {
    private static int pending;
    private static ProgressDialog dialog;

    public static synchronized void onRequestStart() {
        pending++;
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        if (dialog == null && activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static void onRequestSuccess() {
        onRequestEnd();
    }

    public static void onRequestFail() {
        onRequestEnd();
    }

    private static synchronized void onRequestEnd() {
        // Clamped, so unpaired ends leave 0: two starts and three ends give 0, not -1.
        pending = Math.max(0, pending - 1);
        if (pending == 0 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
