/*
 * Dialog contract: show it on an activity with extra data, and dismiss it.
 */
package app.core;

import android.app.Activity;

public interface PopupDialog {
    void show(Activity activity, NamedValue extra);

    void dismiss();
}
