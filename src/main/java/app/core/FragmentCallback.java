package app.core;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Lets a caller take over a dialog fragment's show, start, dismiss and back; true means the
 * callback handled it.
 */
public interface FragmentCallback {
    boolean canShow(BaseFragment fragment);

    boolean canStart(BaseFragment fragment);

    boolean canDismiss(BaseFragment fragment);

    boolean canBack(BaseFragment fragment);

    void onDismissed(BaseFragment fragment);
}
