package app.core;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface PermissionListener {

    void onGranted(List<String> permissions, boolean all);

    /** never: at least one permission was denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
