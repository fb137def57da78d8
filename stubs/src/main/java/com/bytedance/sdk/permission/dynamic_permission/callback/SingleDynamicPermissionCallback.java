// Stand-in for the permission SDK com.bytedance.sdk.permission (not served): the answer callback.
package com.bytedance.sdk.permission.dynamic_permission.callback;

import com.bytedance.sdk.permission.dynamic_permission.entity.DynamicPermissionResult;

public interface SingleDynamicPermissionCallback {
    void onResult(DynamicPermissionResult permissionResult);
}
