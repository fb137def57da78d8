/*
 * Front end for runtime permission work. A builder from with() gathers permissions, an optional
 * callback and a check mode. request() fills unset values from the static defaults and ends
 * silently when PermissionChecker rejects the Activity or the list. It then logs misuse in check
 * mode, rewrites all-files access on older Android, and either reports success through the
 * callback or passes the list to callback.requestPermissions. Static helpers report granted,
 * denied and permanently denied state through PermissionUtils, and open the PermissionSettingPage
 * intent from an Activity, either Fragment type or a plain Context.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionCallback;
import app.core.PermissionCallbacks;
import app.core.PermissionListener;

/**
 * Each instance holds one request's settings, and any left null fall back to the static defaults
 * when request runs.
 */
public final class XXPermissions {

    /**
     * Request code used by every settings-page launcher that takes no explicit code. Results
     * arrive in onActivityResult under this value.
     */
    public static final int REQUEST_CODE = 1025;
    /**
     * Shared by every builder that sets no callback. It stays null until getDefaultCallback builds
     * it or setDefaultCallback assigns it.
     */
    private static PermissionCallback defaultCallback;
    /**
     * Null means not yet resolved. It is a Boolean rather than a boolean so that unset can differ
     * from false.
     */
    private static Boolean defaultCheckMode;
    private final Context context;
    /**
     * Null until callback() is called; request then fills it with the default callback.
     */
    private PermissionCallback callback;
    /**
     * Null until the first non-empty call to permission, and after that it only grows.
     */
    private List<String> permissionsToRequest;
    /**
     * Null means follow defaultCheckMode; in this class only unchecked and request assign it.
     */
    private Boolean checkMode;

    /**
     * Instances come only from the with overloads.
     */
    private XXPermissions(final Context context) {
        this.context = context;
    }

    /**
     * Takes the framework Fragment, and each permission string becomes one list entry.
     */
    public static void startPermissionActivity(final Fragment fragment, final String... permissions) {
        startPermissionActivityForList(fragment, PermissionUtils.asArrayList(permissions));
    }

    /**
     * Groups are concatenated in order with duplicates kept, so [[A, B], [B]] gives [A, B, B].
     */
    public static void startPermissionActivity(final Fragment fragment, final String[]... permissions) {
        startPermissionActivityForList(fragment, PermissionUtils.flattenGroups(permissions));
    }

    /**
     * 跳转到权限设置页
     *
     * @param context 上下文对象
     */
    public static void startPermissionActivity(final Context context) {
        // A null list makes PermissionSettingPage return the app details page.
        startPermissionActivityForList(context, null);
    }

    /**
     * Prefers the Activity that PermissionUtils.findActivity finds for the context, so the result
     * returns under request code REQUEST_CODE. Otherwise the page starts without a result.
     */
    public static void startPermissionActivityForList(final Context context, final List<String> permissions) {
        Activity activity = PermissionUtils.findActivity(context);
        if (activity != null) {
            // Routing through the Activity overload means the page is opened with
            // startActivityForResult.
            startPermissionActivityForList(activity, permissions);
            return;
        }

        // 在非 Activity 中请求权限，Intent 必须要加入栈顶标记
        final Intent intent = PermissionSettingPage.getSettingsIntent(context, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(final Context context, final String... permissions) {
        startPermissionActivityForList(context, PermissionUtils.asArrayList(permissions));
    }

    public static void startPermissionActivity(final Context context, final String[]... permissions) {
        startPermissionActivityForList(context, PermissionUtils.flattenGroups(permissions));
    }


    /**
     * A null list means the androidx fragment opens the app details page.
     */
    public static void startPermissionActivity(final androidx.fragment.app.Fragment fragment) {
        startPermissionActivityForList(fragment, null);
    }

    public static void startPermissionActivityForList(final androidx.fragment.app.Fragment fragment, final List<String> permissions) {
        startPermissionActivityForList(fragment, permissions, REQUEST_CODE);
    }

    public static void startPermissionActivityForList(final androidx.fragment.app.Fragment fragment, final List<String> permissions, final int requestCode) {
        final FragmentActivity fragmentActivity = fragment.getActivity();
        // A detached fragment has no activity, and the call then does nothing.
        if (fragmentActivity == null) {
            return;
        }
        // Called on the fragment so that the result is delivered to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(PermissionSettingPage.getSettingsIntent(fragmentActivity, permissions), requestCode);
    }

    public static void startPermissionActivity(final androidx.fragment.app.Fragment fragment, final String... permissions) {
        startPermissionActivityForList(fragment, PermissionUtils.asArrayList(permissions));
    }

    public static void startPermissionActivity(final androidx.fragment.app.Fragment fragment, final String[]... permissions) {
        startPermissionActivityForList(fragment, PermissionUtils.flattenGroups(permissions));
    }


    public static XXPermissions with(final Fragment fragment) {
        // A detached fragment yields a null context, and request on that builder then returns
        // without doing anything.
        return with(fragment.getActivity());
    }

    public static XXPermissions with(final Context context) {
        // The context is stored as given and is not checked until request.
        return new XXPermissions(context);
    }

    public static XXPermissions with(final androidx.fragment.app.Fragment fragment) {
        return with(fragment.getActivity());
    }

    public static List<String> getDenied(final Context context, final List<String> permissions) {
        // Returns a new list in input order and leaves the input list unchanged.
        return PermissionUtils.getDeniedPermissions(context, permissions);
    }


    public static List<String> getDenied(final Context context, final String... permissions) {
        // Each string becomes one list entry, duplicates included.
        return getDenied(context, PermissionUtils.asArrayList(permissions));
    }

    public static List<String> getDenied(final Context context, final String[]... groups) {
        return getDenied(context, PermissionUtils.flattenGroups(groups));
    }

    /**
     * Lazily creates one shared default callback, which setDefaultCallback can replace. Each event
     * is passed to PermissionCallbacks with the callback itself as the first argument.
     */
    public static PermissionCallback getDefaultCallback() {
        // Built only when no callback is stored, so a callback set through setDefaultCallback is
        // returned as is.
        if (defaultCallback == null) {
            final PermissionCallback callbacks = new PermissionCallback() {
                @Override
                public void grantedPermissions(Activity activity, List allPermissions, List grantedPermissions, boolean all, PermissionListener permissionListener) {
                    // Here this is the anonymous callback, which lets PermissionCallbacks call
                    // back into it.
                    PermissionCallbacks.grantedPermissions(this, activity, allPermissions, grantedPermissions, all, permissionListener);
                }

                @Override
                public void deniedPermissions(Activity activity, List allPermissions, List deniedPermissions, boolean never, PermissionListener permissionListener) {
                    PermissionCallbacks.deniedPermissions(this, activity, allPermissions, deniedPermissions, never, permissionListener);
                }

                @Override
                public void requestPermissions(Activity activity, PermissionListener permissionListener, List permissions) {
                    PermissionCallbacks.requestPermissions(this, activity, permissionListener, permissions);
                }
            };
            // Stored so that every later call returns this same instance.
            defaultCallback = callbacks;
            return callbacks;
        }
        return defaultCallback;
    }

    /**
     * 是否有这些权限
     */
    public static boolean isGranted(final Context context, final List<String> permissions) {
        // True for an empty list, since nothing in it is denied.
        return PermissionUtils.isAllGranted(context, permissions);
    }

    public static boolean isGranted(final Context context, final String... permissions) {
        return isGranted(context, PermissionUtils.asArrayList(permissions));
    }

    public static boolean isGranted(final Context context, final String[]... groups) {
        return isGranted(context, PermissionUtils.flattenGroups(groups));
    }

    /**
     * @see PermissionUtils#isPermanentDenied(Activity, List)
     */
    public static boolean isPermanentDenied(final Activity activity, final List<String> permissions) {
        // Only the denied entries are examined, so a fully granted list gives false.
        return PermissionUtils.isPermanentDenied(activity, permissions);
    }

    public static boolean isPermanentDenied(final Activity activity, final String... permissions) {
        return isPermanentDenied(activity, PermissionUtils.asArrayList(permissions));
    }

    public static boolean isPermanentDenied(final Activity activity, final String[]... groups) {
        return isPermanentDenied(activity, PermissionUtils.flattenGroups(groups));
    }

    public static boolean isSpecial(final String permission) {
        // Only the four settings-page permissions count; anything else, including null, returns
        // false.
        return PermissionUtils.isSpecialPermission(permission);
    }

    /**
     * 修改默认检查模式标记
     */
    public static void setDefaultCheckMode(final boolean originFlag) {
        // Global default for check mode. It only affects builders whose checkMode is still null
        // when request runs. Once set, request never recomputes it from
        // PermissionUtils.isDebuggable.
        defaultCheckMode = originFlag;
    }

    public static void setDefaultCallback(final PermissionCallback callback) {
        // Passing null makes the next getDefaultCallback build a fresh callback.
        defaultCallback = callback;
    }

    public static void startPermissionActivity(final Activity activity) {
        // A null list means the Activity opens the app details page under REQUEST_CODE.
        startPermissionActivityForList(activity, null);
    }

    public static void startPermissionActivityForList(final Activity activity, final List<String> permissions) {
        startPermissionActivityForList(activity, permissions, REQUEST_CODE);
    }

    public static void startPermissionActivityForList(final Activity activity, final List<String> permissions, final int requestCode) {
        // The result reaches this Activity's onActivityResult with the given requestCode, and
        // activity must not be null.
        activity.startActivityForResult(PermissionSettingPage.getSettingsIntent(activity, permissions), requestCode);
    }

    public static void startPermissionActivity(final Activity activity, final String... permissions) {
        startPermissionActivityForList(activity, PermissionUtils.asArrayList(permissions));
    }

    public static void startPermissionActivity(final Activity activity, final String[]... permissions) {
        startPermissionActivityForList(activity, PermissionUtils.flattenGroups(permissions));
    }

    public static void startPermissionActivity(final Fragment fragment) {
        startPermissionActivityForList(fragment, null);
    }

    public static void startPermissionActivityForList(final Fragment fragment, final List<String> permissions) {
        startPermissionActivityForList(fragment, permissions, REQUEST_CODE);
    }

    public static void startPermissionActivityForList(final Fragment fragment, final List<String> permissions, final int requestCode) {
        Activity activity = fragment.getActivity();
        // A framework fragment with no Activity makes the call a no-op.
        if (activity == null) {
            return;
        }
        fragment.startActivityForResult(PermissionSettingPage.getSettingsIntent(activity, permissions), requestCode);
    }

    public XXPermissions unchecked() {
        // Forces check mode off for this request, overriding the global default defaultCheckMode.
        checkMode = Boolean.FALSE;
        return this;
    }

    /**
     * Passing null here falls back to the default callback when request runs.
     */
    public XXPermissions callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        // A null or empty list leaves the collected permissions unchanged.
        if (permissions == null || permissions.isEmpty()) {
            return this;
        }
        // The first list is copied as given, keeping any duplicates inside it. Later lists add
        // only permissions not already present, in their order.
        if (permissionsToRequest == null) {
            // Example: permission(A, A) followed by permission(A, B) leaves [A, A, B].
            permissionsToRequest = new ArrayList<>(permissions);
        } else {
            for (String permission : permissions) {
                if (permissionsToRequest.contains(permission)) {
                    continue;
                }
                permissionsToRequest.add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(String... permissions) {
        return permission(PermissionUtils.asArrayList(permissions));
    }

    public XXPermissions permission(String[]... permissions) {
        return permission(PermissionUtils.flattenGroups(permissions));
    }

    /**
     * A null context ends the request without calling the listener.
     */
    public void request(PermissionListener listener) {
        if (context == null) {
            return;
        }

        if (callback == null) {
            // Stored on the builder, so a later setDefaultCallback does not affect a second
            // request from this same builder.
            callback = getDefaultCallback();
        }

        // Needs at least one earlier non-empty call to permission. Otherwise permissionsToRequest
        // is null and this copy throws NullPointerException.
        List<String> permissions = new ArrayList<>(permissionsToRequest);

        // 是否使用检查模式
        if (checkMode == null) {
            // Resolved once from the context and cached in defaultCheckMode, so later builders
            // reuse it.
            if (defaultCheckMode == null) {
                defaultCheckMode = PermissionUtils.isDebuggable(context);
            }
            // A builder's mode is fixed after its first request, and later changes to the default
            // do not reach it.
            checkMode = defaultCheckMode;
        }

        // Can be null for a context with no Activity behind it; the next check then ends the
        // request.
        Activity activity = PermissionUtils.findActivity(context);
        // If either check fails, the request ends silently and the listener is never called.
        if (!PermissionChecker.checkActivityAlive(activity, checkMode)) {
            return;
        }

        if (!PermissionChecker.checkPermissionsNotEmpty(permissions, checkMode)) {
            return;
        }

        // These PermissionChecker checks run only in check mode, in this order, before
        // PermissionChecker.mapAllFilesAccessToLegacyStorage gets the list.
        if (checkMode) {
            // These checks only log; none of them edits the list or stops the request.
            PermissionChecker.checkStoragePermission(context, permissions);
            PermissionChecker.checkLocationPermission(context, permissions);
            PermissionChecker.checkNotificationTargetSdk(context, permissions);
        }

        if (checkMode) {
            // Runs against the list before the storage rewrite below, so on older Android the
            // legacy storage permissions added there are not checked.
            PermissionChecker.checkManifestPermissions(context, permissions);
        }

        // Works on the local copy, so the builder's own list keeps MANAGE_EXTERNAL_STORAGE. For
        // example, [MANAGE_EXTERNAL_STORAGE, CAMERA] on Android 10 becomes [CAMERA,
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE].
        PermissionChecker.mapAllFilesAccessToLegacyStorage(permissions);

        // 检测权限有没有全部授予
        if (PermissionUtils.isAllGranted(context, permissions)) {
            // With a null listener, an all-granted request reports nothing at all.
            if (listener != null) {
                // The full list is passed as both the all and granted lists, with the all flag set
                // to true.
                callback.grantedPermissions(activity, permissions, permissions, true, listener);
            }
            // Returning here keeps requestPermissions from running for a list that is already
            // granted. Below, the whole list, granted entries included, goes to
            // requestPermissions.
            return;
        }

        // 申请没有授予过的权限
        callback.requestPermissions(activity, listener, permissions);
    }
}
