/*
 * The block dialog's view is built in code: getLayoutId returns null, and getContentView supplies
 * a standard dialog with a title, a message and one button. show presents it through
 * DialogPresenter with cancel turned off. The button closes the dialog and then finishes the
 * game's activity stack.
 */
package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.app.Activity;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

/**
 * The anti-addiction block: a minor's play time is used up. The dialog cannot be dismissed; its
 * only button leaves the game.
 */
public class AntiAddictionFragment extends BaseFragment<Object, Object> {

    public static void show() {
        new DialogPresenter(new AntiAddictionFragment()).setCancelable(false).show();
    }

    @Override
    public String getLayoutId() {
        return null;
    }

    @Override
    public View getContentView() {
        return StandardFragmentDialog.buildDialogView(getContext(), "Play time limit",
                "Your play time for today is used up. Please take a rest and come back later.",
                null, null, "Exit game", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Activity is read before close(), so finishAffinity still has an
                        // activity to act on even if closing detaches the fragment.
                        Activity activity = getActivity();
                        close();
                        if (activity != null) {
                            // finishAffinity finishes this activity and every activity below it in
                            // the task that shares its affinity.
                            activity.finishAffinity();
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so pressing back cannot close the block.
        return true;
    }
}
