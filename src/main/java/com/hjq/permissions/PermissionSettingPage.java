/*
 * Chooses the settings intent for a permission request, always with a package: Uri naming this app
 * as its data.
 */
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * The settings page where the given permissions are granted: a special permission's own page when
 * it is the only one asked, otherwise the app's details page.
 */
final class PermissionSettingPage {

    private PermissionSettingPage() {
    }

    static Intent getSettingsIntent(Context context, List<String> permissions) {
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        // Null, empty and multi-item lists go straight to the details page. For example, [CAMERA,
        // WRITE_SETTINGS] opens the details page, not the write-settings page.
        if (permissions != null && permissions.size() == 1) {
            String permission = permissions.get(0);
            // Stays null for any permission outside the four special ones, such as CAMERA.
            String action = null;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
            } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
            } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
            } else if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
            }
            if (action != null) {
                Intent intent = new Intent(action, packageUri);
                // If no activity on this device can handle the special page, the method falls
                // through to the details page instead of failing later at startActivity.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    return intent;
                }
            }
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }
}
