/*
 * onCreate builds one white TextView as the whole content and posts a finish on a main-looper
 * Handler SHOW_MILLIS later. finish is overridden so that every call to it, timed or not, drops
 * the close animation, clears the pending post and calls HealthAdviceHelper.notifyFinished.
 */
package com.ss.union.game.sdk.core.splashEffect.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ss.union.game.sdk.core.splashEffect.HealthAdviceHelper;

/**
 * Shows the health advice for gamers over the whole screen for a few seconds, then closes and
 * tells HealthAdviceHelper. Back does nothing while it shows.
 */
public class HealthAdviceActivity extends Activity {
    private static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations here and after super.finish make the screen appear and vanish without
        // transitions.
        overridePendingTransition(0, 0);
        TextView advice = new TextView(this);
        advice.setBackgroundColor(Color.WHITE);
        advice.setTextColor(Color.DKGRAY);
        advice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        advice.setGravity(Gravity.CENTER);
        advice.setLineSpacing(0, 1.4f);
        advice.setText("Health advice for gamers\n\nPlay in moderation and rest your eyes.\n"
                + "Too much play harms your health.\nPlan your time and live a healthy life.");
        setContentView(advice);
        // Runs on the UI thread; finish removes it if it has not fired yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }

    /**
     * Empty, so Back leaves the advice up until the timer fires.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Stops a pending timed finish from running finish and notifyFinished again after an
        // earlier close.
        handler.removeCallbacksAndMessages(null);
        HealthAdviceHelper.notifyFinished();
    }
}
