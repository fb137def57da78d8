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

public final class XXPermissions {

    /**
     * Request code used by every settings-page launcher that takes no explicit code. Results
     * arrive in onActivityResult under this value.
     */
    public static final int REQUEST_CODE = 1025;
    private static PermissionCallback defaultCallback;
    private static Boolean defaultCheckMode;
    private final Context context;
    private PermissionCallback callback;
    private List<String> permissionsToRequest;
    private Boolean checkMode;

    private XXPermissions(final Context context) {
        this.context = context;
    }

    public static void A(final Fragment fragment, final String... permissions) {
        y(fragment, PermissionUtils.asArrayList(permissions));
    }

    public static void B(final Fragment fragment, final String[]... permissions) {
        y(fragment, PermissionUtils.flattenGroups(permissions));
    }

    /**
     * 跳转到权限设置页
     *
     * @param context 上下文对象
     */
    public static void C(final Context context) {
        D(context, null);
    }

    /**
     * Prefers the Activity that PermissionUtils.findActivity finds for the context, so the result
     * returns under request code REQUEST_CODE. Otherwise the page starts without a result.
     */
    public static void D(final Context context, final List<String> permissions) {
        Activity activity = PermissionUtils.findActivity(context);
        if (activity != null) {
            t(activity, permissions);
            return;
        }

        // 在非 Activity 中请求权限，Intent 必须要加入栈顶标记
        final Intent intent = PermissionSettingPage.getSettingsIntent(context, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void E(final Context context, final String... permissions) {
        D(context, PermissionUtils.asArrayList(permissions));
    }

    public static void F(final Context context, final String[]... permissions) {
        D(context, PermissionUtils.flattenGroups(permissions));
    }


    public static void G(final androidx.fragment.app.Fragment fragment) {
        H(fragment, null);
    }

    public static void H(final androidx.fragment.app.Fragment fragment, final List<String> permissions) {
        I(fragment, permissions, REQUEST_CODE);
    }

    public static void I(final androidx.fragment.app.Fragment fragment, final List<String> permissions, final int requestCode) {
        final FragmentActivity fragmentActivity = fragment.getActivity();
        // A detached fragment has no activity, and the call then does nothing.
        if (fragmentActivity == null) {
            return;
        }
        fragment.startActivityForResult(PermissionSettingPage.getSettingsIntent(fragmentActivity, permissions), requestCode);
    }

    public static void J(final androidx.fragment.app.Fragment fragment, final String... permissions) {
        H(fragment, PermissionUtils.asArrayList(permissions));
    }

    public static void K(final androidx.fragment.app.Fragment fragment, final String[]... permissions) {
        H(fragment, PermissionUtils.flattenGroups(permissions));
    }


    public static XXPermissions M(final Fragment fragment) {
        return N(fragment.getActivity());
    }

    public static XXPermissions N(final Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions O(final androidx.fragment.app.Fragment fragment) {
        return N(fragment.getActivity());
    }

    public static List<String> a(final Context context, final List<String> permissions) {
        return PermissionUtils.getDeniedPermissions(context, permissions);
    }


    public static List<String> b(final Context context, final String... permissions) {
        return a(context, PermissionUtils.asArrayList(permissions));
    }

    public static List<String> c(final Context context, final String[]... groups) {
        return a(context, PermissionUtils.flattenGroups(groups));
    }

    /**
     * Lazily creates one shared default callback, which r can replace. Each event is passed to
     * PermissionCallbacks with the callback itself as the first argument.
     */
    public static PermissionCallback d() {
        if (defaultCallback == null) {
            final PermissionCallback callbacks = new PermissionCallback() {
                @Override
                public void grantedPermissions(Activity activity, List allPermissions, List grantedPermissions, boolean all, PermissionListener permissionListener) {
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
            defaultCallback = callbacks;
            return callbacks;
        }
        return defaultCallback;
    }

    /**
     * 是否有这些权限
     */
    public static boolean f(final Context context, final List<String> permissions) {
        return PermissionUtils.isAllGranted(context, permissions);
    }

    public static boolean g(final Context context, final String... permissions) {
        return f(context, PermissionUtils.asArrayList(permissions));
    }

    public static boolean h(final Context context, final String[]... groups) {
        return f(context, PermissionUtils.flattenGroups(groups));
    }

    /**
     * @see PermissionUtils#isPermanentDenied(Activity, List)
     */
    public static boolean i(final Activity activity, final List<String> permissions) {
        return PermissionUtils.isPermanentDenied(activity, permissions);
    }

    public static boolean j(final Activity activity, final String... permissions) {
        return i(activity, PermissionUtils.asArrayList(permissions));
    }

    public static boolean k(final Activity activity, final String[]... groups) {
        return i(activity, PermissionUtils.flattenGroups(groups));
    }

    public static boolean l(final String permission) {
        return PermissionUtils.isSpecialPermission(permission);
    }

    /**
     * 修改默认检查模式标记
     */
    public static void q(final boolean originFlag) {
        // Global default for check mode. It only affects builders whose checkMode is still null
        // when p runs. Once set, p never recomputes it from PermissionUtils.isDebuggable.
        defaultCheckMode = originFlag;
    }

    public static void r(final PermissionCallback callback) {
        defaultCallback = callback;
    }

    public static void s(final Activity activity) {
        t(activity, null);
    }

    public static void t(final Activity activity, final List<String> permissions) {
        u(activity, permissions, REQUEST_CODE);
    }

    public static void u(final Activity activity, final List<String> permissions, final int requestCode) {
        activity.startActivityForResult(PermissionSettingPage.getSettingsIntent(activity, permissions), requestCode);
    }

    public static void v(final Activity activity, final String... permissions) {
        t(activity, PermissionUtils.asArrayList(permissions));
    }

    public static void w(final Activity activity, final String[]... permissions) {
        t(activity, PermissionUtils.flattenGroups(permissions));
    }

    public static void x(final Fragment fragment) {
        y(fragment, null);
    }

    public static void y(final Fragment fragment, final List<String> permissions) {
        z(fragment, permissions, REQUEST_CODE);
    }

    public static void z(final Fragment fragment, final List<String> permissions, final int requestCode) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.startActivityForResult(PermissionSettingPage.getSettingsIntent(activity, permissions), requestCode);
    }

    public XXPermissions L() {
        // Forces check mode off for this request, overriding the global default defaultCheckMode.
        checkMode = Boolean.FALSE;
        return this;
    }

    public XXPermissions e(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public XXPermissions m(List<String> permissions) {
        // A null or empty list leaves the collected permissions unchanged.
        if (permissions == null || permissions.isEmpty()) {
            return this;
        }
        // The first list is copied as given, keeping any duplicates inside it. Later lists add
        // only permissions not already present, in their order.
        if (permissionsToRequest == null) {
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

    public XXPermissions n(String... permissions) {
        return m(PermissionUtils.asArrayList(permissions));
    }

    public XXPermissions o(String[]... permissions) {
        return m(PermissionUtils.flattenGroups(permissions));
    }

    /**
     * A null context ends the request without calling the listener.
     */
    public void p(PermissionListener listener) {
        if (context == null) {
            return;
        }

        if (callback == null) {
            callback = d();
        }

        // Needs at least one earlier non-empty call to m, n or o. Otherwise permissionsToRequest is
        // null and this copy throws NullPointerException.
        List<String> permissions = new ArrayList<>(permissionsToRequest);

        // 是否使用检查模式
        if (checkMode == null) {
            // Resolved once from the context and cached in defaultCheckMode, so later builders
            // reuse it.
            if (defaultCheckMode == null) {
                defaultCheckMode = PermissionUtils.isDebuggable(context);
            }
            checkMode = defaultCheckMode;
        }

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
            PermissionChecker.checkStoragePermission(context, permissions);
            PermissionChecker.checkLocationPermission(context, permissions);
            PermissionChecker.checkNotificationTargetSdk(context, permissions);
        }

        if (checkMode) {
            PermissionChecker.checkManifestPermissions(context, permissions);
        }

        PermissionChecker.mapAllFilesAccessToLegacyStorage(permissions);

        // 检测权限有没有全部授予
        if (PermissionUtils.isAllGranted(context, permissions)) {
            if (listener != null) {
                callback.grantedPermissions(activity, permissions, permissions, true, listener);
            }
            return;
        }

        // 申请没有授予过的权限
        callback.requestPermissions(activity, listener, permissions);
    }
}
