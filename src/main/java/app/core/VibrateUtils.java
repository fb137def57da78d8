/*
 * Static vibration helpers over the system Vibrator service, looked up through the app context
 * from Utils and cached. Every public method fetches the cached instance and returns silently when
 * the service is unavailable. Callers need the VIBRATE permission.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.Utils;

/**
 * @desc 震动相关
 */
public final class VibrateUtils {

    private static Vibrator vibrator;

    private VibrateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 取消
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void cancelVibration() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.cancel();
    }

    private static Vibrator getVibrator() {
        if (vibrator == null) {
            // A null lookup leaves the field null, so the next call looks the service up again.
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    /**
     * 震动
     *
     * @param milliseconds 毫秒
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(final long milliseconds) {
        Vibrator vib = getVibrator();
        if (vib == null) return;
        vib.vibrate(milliseconds);
    }

    /**
     * 震动
     *
     * @param pattern 模式
     * @param repeat  重复
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibratePattern(final long[] pattern, final int repeat) {
        Vibrator vib = getVibrator();
        if (vib == null) return;
        // Android pattern semantics apply: alternating off and on durations in milliseconds,
        // starting with a delay; repeat is the index to loop from, or -1 to play once.
        vib.vibrate(pattern, repeat);
    }
}
