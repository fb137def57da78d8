/*
 * Reports permission outcomes to a listener and runs the system request through the activity's
 * result registry. Results go back through the PermissionCallback, so an implementation can
 * intercept each step. A request registers a one-off launcher and launches it. The launcher's
 * callback splits the answer and calls deniedPermissions before grantedPermissions.
 */
package app.core;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default steps of a PermissionCallback: report results to the listener, and ask the system for
 * the permissions through the activity's result registry.
 */
public final class PermissionCallbacks {

    /**
     * Gives each registration its own key, so overlapping requests never replace each other's
     * launcher.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionCallbacks() {
    }

    public static void grantedPermissions(PermissionCallback callback, Activity activity, List allPermissions, List grantedPermissions, boolean all, PermissionListener listener) {
        if (listener != null) {
            listener.onGranted(grantedPermissions, all);
        }
    }

    public static void deniedPermissions(PermissionCallback callback, Activity activity, List allPermissions, List deniedPermissions, boolean never, PermissionListener listener) {
        if (listener != null) {
            listener.onDenied(deniedPermissions, never);
        }
    }

    /**
     * Needs a ComponentActivity (every FragmentActivity is one); the result is split into granted
     * and denied lists and handed back to the callback.
     */
    @SuppressWarnings("unchecked")
    public static void requestPermissions(final PermissionCallback callback, final Activity activity, final PermissionListener listener, final List permissions) {
        final List<String> all = new ArrayList<>((List<String>) permissions);
        // A one-slot array lets the result lambda reach the launcher, which only exists after
        // register returns.
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregistering on the first result frees the registry key and callback, so
                    // each launcher serves one request.
                    holder[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String permission : all) {
                        // A permission missing from the result map counts as denied.
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            // Having no rationale to show after a denial is read as a permanent
                            // denial, and one such permission sets never.
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.grantedPermissions(activity, all, granted, true, listener);
                        return;
                    }
                    // If CAMERA and STORAGE are asked and only CAMERA is granted, this calls
                    // deniedPermissions([STORAGE], never), then grantedPermissions([CAMERA],
                    // false).
                    callback.deniedPermissions(activity, all, denied, never, listener);
                    if (!granted.isEmpty()) {
                        callback.grantedPermissions(activity, all, granted, false, listener);
                    }
                });
        holder[0].launch(all.toArray(new String[0]));
    }
}
