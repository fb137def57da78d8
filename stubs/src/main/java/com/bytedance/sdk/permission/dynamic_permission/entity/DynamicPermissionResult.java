// Stand-in for the permission SDK com.bytedance.sdk.permission (not served): the answer to one permission request.
package com.bytedance.sdk.permission.dynamic_permission.entity;

public class DynamicPermissionResult {
    public final String permissionName;
    public final boolean granted;

    public DynamicPermissionResult(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }
}
