package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.permission.ui.PermissionRemindLayout;

/**
 * Shows why a permission is asked (the entry's value) as a banner over the top of the activity
 * while the system prompt is open.
 */
public class PermissionReminder implements PopupDialog {
    private PermissionRemindLayout layout;

    @Override
    public void show(Activity activity, NamedValue extra) {
        dismiss();
        layout = new PermissionRemindLayout(activity);
        layout.setTips(extra.value);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void dismiss() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }
}
