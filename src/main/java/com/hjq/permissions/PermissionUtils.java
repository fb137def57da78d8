/*
 * Shared logic behind the static helpers and the request builder. It turns varargs and groups into
 * mutable lists and walks ContextWrapper chains to an Activity. It decides granted state by
 * sending the four special permissions to their own system checks and all others to
 * ContextCompat.checkSelfPermission.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission helpers used by XXPermissions: list building, the Activity behind a context, and
 * granted or denied state, with the special permissions checked through their own system settings.
 */
final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Copies into a new ArrayList because Arrays.asList has a fixed size, and the request path
     * later removes and adds entries.
     */
    static List<String> asArrayList(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    /**
     * Concatenates the groups in order and keeps duplicates across groups.
     */
    static List<String> flattenGroups(String[]... groups) {
        List<String> list = new ArrayList<>();
        for (String[] group : groups) {
            list.addAll(Arrays.asList(group));
        }
        return list;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. An application context or any
     * context that is not a wrapper gives null.
     */
    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The permissions of the list that are not granted.
     */
    static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        // Input order is kept, and a permission listed twice is checked and reported twice.
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    static boolean isAllGranted(Context context, List<String> permissions) {
        // An empty list has no denied entries, so it counts as all granted.
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * True when a denied normal permission no longer shows the system dialog ("don't ask again").
     */
    static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : getDeniedPermissions(activity, permissions)) {
            // Special permissions are skipped because they have no runtime dialog. A single
            // permanently denied normal permission is enough to return true.
            if (!isSpecialPermission(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Permissions granted on a system settings page instead of the runtime dialog.
     */
    static boolean isSpecialPermission(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    /**
     * Check mode follows whether the app is debuggable.
     */
    static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Each special permission counts as granted below the API level checked for it. For example,
     * MANAGE_EXTERNAL_STORAGE on Android 10 returns true without any further check.
     */
    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
        }
        // Every other permission goes through the ordinary runtime permission check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
