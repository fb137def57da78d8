/*
 * Reads the app's version from its own package info, along with a few device figures. The version
 * and CPU readers return "" or 0 when the data cannot be read.
 */
package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.FileReader;

import app.core.AppContext;

public class AppVersionUtil {
    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            // Any failure, including an unknown package name, gives null, which the callers turn
            // into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The highest CPU clock in kHz, from cpu0's cpufreq; 0 when unreadable.
     */
    public static int getCpuMaxFreqKHz() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // A missing file, an empty file (readLine returns null) and non-numeric text all end
            // in the catch and give 0.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getCpuFrequency() {
        return getCpuMaxFreqKHz();
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // MemoryInfo.totalMem is the total memory accessible by the kernel.
        return info.totalMem;
    }
}
