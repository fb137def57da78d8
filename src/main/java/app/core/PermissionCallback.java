package app.core;

import android.app.Activity;

import java.util.List;

/**
 * Steps of a permission request; the default implementation hands each to PermissionCallbacks.
 */
public interface PermissionCallback {

    void grantedPermissions(Activity activity, List allPermissions, List grantedPermissions, boolean all, PermissionListener permissionListener);

    void deniedPermissions(Activity activity, List allPermissions, List deniedPermissions, boolean never, PermissionListener permissionListener);

    void requestPermissions(Activity activity, PermissionListener permissionListener, List permissions);
}
