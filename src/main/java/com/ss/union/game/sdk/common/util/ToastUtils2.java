/*
 * Posts each toast to a Handler on the main looper, so any thread can call show. The toast uses
 * the application context, so no Activity is needed.
 */
package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.AppContext;

/**
 * Shows a short toast from any thread.
 */
public class ToastUtils2 {
    private static final ToastUtils2 INSTANCE = new ToastUtils2();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ToastUtils2 getInstance() {
        return INSTANCE;
    }

    public void show(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The text is captured by the Runnable and read when the post runs on the main
                // thread.
                Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
