// Stand-in for the permission SDK com.bytedance.sdk.permission (not served): checks and asks for runtime permissions.
package com.bytedance.sdk.permission.dynamic_permission.in;

import android.app.Activity;

import com.bytedance.sdk.permission.dynamic_permission.callback.SingleDynamicPermissionCallback;

public interface IDynamicPermission {
    boolean isGranted(Activity activity, String permission);

    void requestSinglePermission(Activity activity, String permission, SingleDynamicPermissionCallback callback);
}
