package com.ss.union.game.sdk.core.vapp;

import android.text.format.DateFormat;

import app.core.MainThreadRunner;
import app.core.SpStore;

/**
 * Keeps the float ball's daily counts (ad-mode entries and vouchers used), per calendar day.
 */
public class VAppUtils {
    private static final String KEY_DAILY_TIMES = "key_vapp_daily_times";
    private static final String KEY_DAILY_CONSUMED = "key_vapp_daily_consumed";

    public interface ResultCallback {
        void onSuccess(String msg);

        void onFail(int errCode, String errMsg);
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    /** The count saved under key today; 0 when the saved one is of another day. */
    private static int readToday(String key) {
        String saved = SpStore.getInstance().getString(key, "");
        String prefix = today() + ":";
        if (saved == null || !saved.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(saved.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void writeToday(String key, int count) {
        SpStore.getInstance().putString(key, today() + ":" + count);
    }

    public static int getTodayTimes() {
        return readToday(KEY_DAILY_TIMES);
    }

    public static void saveDailyTimes(int times) {
        writeToday(KEY_DAILY_TIMES, times);
    }

    /** Uses one ad voucher: counts it for today and answers on the main thread. */
    public static void consumeAdVolume(final ResultCallback callback) {
        writeToday(KEY_DAILY_CONSUMED, readToday(KEY_DAILY_CONSUMED) + 1);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("success");
            }
        });
    }
}
