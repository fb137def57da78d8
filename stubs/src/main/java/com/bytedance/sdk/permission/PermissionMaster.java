// Stand-in for the permission SDK com.bytedance.sdk.permission (not served): asks Android for one permission at a
// time through a headless fragment and hands the answer to the callback.
package com.bytedance.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.sdk.permission.dynamic_permission.callback.SingleDynamicPermissionCallback;
import com.bytedance.sdk.permission.dynamic_permission.entity.DynamicPermissionResult;
import com.bytedance.sdk.permission.dynamic_permission.in.IDynamicPermission;

public class PermissionMaster {
    public static IDynamicPermission createDynamicPermissionMaster() {
        return new IDynamicPermission() {
            @Override
            public boolean isGranted(Activity activity, String permission) {
                return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }

            @Override
            public void requestSinglePermission(Activity activity, String permission, SingleDynamicPermissionCallback callback) {
                if (isGranted(activity, permission)) {
                    callback.onResult(new DynamicPermissionResult(permission, true));
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.permission = permission;
                fragment.callback = callback;
                activity.getFragmentManager().beginTransaction().add(fragment, "permission_" + permission).commitAllowingStateLoss();
            }
        };
    }

    public static class RequestFragment extends Fragment {
        String permission;
        SingleDynamicPermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permission != null && callback != null) {
                requestPermissions(new String[]{permission}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            SingleDynamicPermissionCallback cb = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb != null) {
                cb.onResult(new DynamicPermissionResult(permission, granted));
            }
        }
    }
}
