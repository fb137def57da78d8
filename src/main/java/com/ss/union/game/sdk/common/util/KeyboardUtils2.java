/*
 * Detects the soft keyboard by watching how tall the window's visible area is, and can also hide
 * the keyboard. attach adds a global-layout listener to the window's decor view. On each layout
 * pass the listener compares the visible height with the tallest height seen in the current
 * orientation, and fires shown or hidden events on the given listener. The KeyboardHandle it
 * returns is the only way to remove that listener again. reset hides the keyboard for a view's
 * window.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the window's visible height to tell when the soft keyboard shows or hides.
 */
public class KeyboardUtils2 {
    public interface KeyboardListener {
        void onKeyboardShown(int heightDiff);

        void onKeyboardHidden(int maxHeight);
    }

    public static class KeyboardHandle {
        private final View decor;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        /**
         * Starts true. release flips it once, so calling release a second time does not try to
         * remove the listener again.
         */
        private boolean active = true;

        KeyboardHandle(View decor, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
            this.decor = decor;
            this.layoutListener = layoutListener;
        }

        public boolean isActive() {
            return active;
        }

        public void release() {
            if (active) {
                active = false;
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public static KeyboardHandle attach(Context context, Window window, final KeyboardListener listener) {
        final View decor = window.getDecorView();
        // Minimum shrink of the visible height that counts as a keyboard; smaller drops, such as a
        // bar appearing, are ignored.
        final int threshold = DensityUtils.dp2px(100);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Per-attachment state: the tallest visible height so far, whether "shown" was last
            // reported, and the orientation that height belongs to.
            private int maxHeight;
            private boolean shown;
            private int orientation;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decor.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                int currentOrientation = decor.getResources().getConfiguration().orientation;
                // orientation starts at 0, so the first layout always lands here. Any rotation
                // also resets the maximum, so a portrait height never makes landscape look as if a
                // keyboard is open.
                if (currentOrientation != orientation) {
                    orientation = currentOrientation;
                    maxHeight = height;
                }
                maxHeight = Math.max(maxHeight, height);
                int diff = maxHeight - height;
                // Example with a threshold of 300px: max 2000, visible 1200 gives diff 800, so
                // shown fires with 800. Back at 2000 gives diff 0, so hidden fires with 2000. The
                // shown flag stops repeats on later layouts.
                if (diff > threshold && !shown) {
                    shown = true;
                    listener.onKeyboardShown(diff);
                } else if (diff <= threshold && shown) {
                    shown = false;
                    listener.onKeyboardHidden(maxHeight);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new KeyboardHandle(decor, layoutListener);
    }

    /** Hides the keyboard from the given view. */
    public static void reset(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method service is unavailable or no view is given.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
