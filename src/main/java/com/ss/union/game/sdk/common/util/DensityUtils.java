/*
 * Converts dp to pixels, reads the screen size from the system display metrics, and enlarges a
 * view's touch target.
 */
package com.ss.union.game.sdk.common.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class DensityUtils {
    public static int dp2px(float dp) {
        // Adds 0.5 before truncating in order to round. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Grows the view's touch area by dp on each side, through its parent's TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Runs later on the parent's message queue, and the negative inset grows the hit rect by
        // px on every side. A parent holds only one TouchDelegate, so a later call for another
        // child replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dp2px(dp);
                rect.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
