package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Checks run before a request. The request goes ahead only with a live Activity and a non-empty
 * list; in check mode (debuggable app) misuse of storage, location, target SDK and manifest
 * declarations is logged.
 */
final class PermissionChecker {
    private static final String TAG = "XXPermissions";

    private PermissionChecker() {
    }

    static boolean checkActivityAlive(Activity activity, boolean checkMode) {
        boolean alive = activity != null && !activity.isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        if (!alive && checkMode) {
            Log.w(TAG, "permission request needs a live Activity");
        }
        return alive;
    }

    static boolean checkPermissionsNotEmpty(List<String> permissions, boolean checkMode) {
        boolean valid = permissions != null && !permissions.isEmpty();
        if (!valid && checkMode) {
            Log.w(TAG, "no permission to request");
        }
        return valid;
    }

    /**
     * All-files access replaces the legacy storage permissions from Android 11.
     */
    static void checkStoragePermission(Context context, List<String> permissions) {
        if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            Log.w(TAG, "MANAGE_EXTERNAL_STORAGE already covers the legacy storage permissions");
        }
    }

    /**
     * Background location is granted only together with a foreground location permission.
     */
    static void checkLocationPermission(Context context, List<String> permissions) {
        if (permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                && !permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.w(TAG, "ACCESS_BACKGROUND_LOCATION needs a foreground location permission");
        }
    }

    /**
     * Notification permission exists only for apps targeting Android 13 or later.
     */
    static void checkNotificationTargetSdk(Context context, List<String> permissions) {
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS) && targetSdk < 33) {
            Log.w(TAG, "POST_NOTIFICATIONS needs targetSdkVersion 33");
        }
    }

    /**
     * Every requested permission must be declared in the manifest.
     */
    static void checkManifestPermissions(Context context, List<String> permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null
                    ? java.util.Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
            for (String permission : permissions) {
                if (!declared.contains(permission)) {
                    Log.w(TAG, permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * Below Android 11 all-files access is asked as the legacy storage permissions.
     */
    static void mapAllFilesAccessToLegacyStorage(List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && permissions.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (!permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
