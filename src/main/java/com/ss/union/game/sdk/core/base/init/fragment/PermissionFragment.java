/*
 * requestPermissions first sorts the permissions by their current state against the top activity.
 * When nothing is denied, or the top activity is not a FragmentActivity, it answers at once.
 * Otherwise it adds a headless fragment that holds the full array, the tip flag and the callback.
 * That fragment asks the system in onStart, and in onRequestPermissionsResult it re-sorts the
 * answers, removes itself and calls the callback. For example, with ["A","B"] where only A is
 * held, a fragment is added and asks for both A and B.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions over the top activity through a headless fragment and reports
 * which were granted and which denied. With showDeniedTip, a denial is also told to the player.
 * Without a FragmentActivity on top nothing is asked: the current state is reported.
 */
public class PermissionFragment extends Fragment {
    /**
     * The code is matched in onRequestPermissionsResult so that answers to other requests on this
     * fragment are ignored.
     */
    private static final int REQUEST_CODE = 0x4C47;

    private String[] permissions;
    private boolean showDeniedTip;
    private LGRequestPermissionCallback callback;

    public static void show(boolean showDeniedTip, String[] permissions, LGRequestPermissionCallback callback) {
        requestPermissions(showDeniedTip, permissions, callback);
    }

    public static void requestPermissions(boolean showDeniedTip, String[] permissions, LGRequestPermissionCallback callback) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (activity != null) {
            for (String permission : permissions) {
                boolean ok = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permission);
            }
        } else {
            // With no top activity nothing can be checked, so every permission counts as denied,
            // and the next check answers at once.
            for (String permission : permissions) {
                denied.add(permission);
            }
        }
        // A non-FragmentActivity cannot host this fragment, so the caller gets the state as it
        // stands and no dialog appears.
        if (denied.isEmpty() || !(activity instanceof FragmentActivity)) {
            callback.onRequestPermissionResult(granted, denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The whole array is kept, not only the denied ones, so the system request and the final
        // lists cover every permission passed in.
        fragment.permissions = permissions;
        fragment.showDeniedTip = showDeniedTip;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both fields are set only by requestPermissions; a fragment created any other way, such
        // as by the system, asks for nothing.
        if (callback != null && permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // callback is null once a result has been handled, so a second result for this fragment is
        // dropped.
        if (requestCode != REQUEST_CODE || callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied; for example, an empty
            // grantResults puts every permission in denied.
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        LGRequestPermissionCallback cb = callback;
        // The callback is cleared before the fragment is removed, so it is told at most once.
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // The toast lists only the denied permissions, joined with commas, and is shown before the
        // callback runs.
        if (showDeniedTip && !denied.isEmpty()) {
            ToastUtils2.getInstance().show("Permission denied: " + TextUtils.join(", ", denied));
        }
        cb.onRequestPermissionResult(granted, denied);
    }
}
