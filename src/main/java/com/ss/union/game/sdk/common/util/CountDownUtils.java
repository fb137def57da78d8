/*
 * Adapts Android's CountDownTimer to a listener and accepts durations in any TimeUnit.
 */
package com.ss.union.game.sdk.common.util;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class CountDownUtils {
    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * A timer of total units that ticks every interval units; start() runs it.
     */
    public static CountDownTimer2 create(long total, long interval, TimeUnit unit, CountDownListener listener) {
        // Both values are converted to milliseconds. For example, total 10 and interval 1 in
        // SECONDS give a 10000 ms timer that ticks every 1000 ms.
        return new CountDownTimer2(unit.toMillis(total), unit.toMillis(interval), listener);
    }

    public static class CountDownTimer2 extends CountDownTimer {
        private final CountDownListener listener;

        CountDownTimer2(long millis, long interval, CountDownListener listener) {
            super(millis, interval);
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The listener is called without a null check, so create needs a non-null listener.
            listener.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            listener.onFinish();
        }
    }
}
