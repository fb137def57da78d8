/*
 * Inflates a layout. If the given inflater throws, it logs the error and retries once with an
 * inflater built from the application context.
 */
package app.core;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SafeInflater {
    private static LayoutInflater sLastInflater;

    public static View safeInflate(LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot) {
        try {
            return layoutInflater.inflate(resource, viewGroup, attachToRoot);
        } catch (Throwable th) {
            com.ss.union.game.sdk.common.util.logger.Logger.e("SafeInflater", "error 1 \n" + Log.getStackTraceString(th));
            try {
                // The fallback inflater is created on the first failure and kept in a static field
                // for later failures.
                if (sLastInflater == null) {
                    sLastInflater = LayoutInflater.from(AppContext.getContext());
                }
                return sLastInflater.inflate(resource, viewGroup, attachToRoot);
            } catch (Throwable th2) {
                com.ss.union.game.sdk.common.util.logger.Logger.e("SafeInflater", "error 2 \n" + Log.getStackTraceString(th2));
                // Callers get null when both attempts fail, so they must check the result.
                return null;
            }
        }
    }
}
