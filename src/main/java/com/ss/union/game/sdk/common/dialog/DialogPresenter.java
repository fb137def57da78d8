/*
 * Wraps a BaseFragment in a new BaseDialogFragment and shows it over the current top activity. The
 * setters only record options and return the presenter for chaining. show() reads them all at
 * once, so options set after show() do not change that dialog. When the top activity is missing or
 * is not a FragmentActivity, nothing is shown and the case is only logged.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * Shows a BaseFragment as a dialog over the top activity (which must be a FragmentActivity).
 */
public class DialogPresenter {
    public enum AnimType {
        DEFAULT, NONE
    }

    public enum Direction {
        CENTER, LEFT, RIGHT, BOTTOM
    }

    private final BaseFragment fragment;
    private AnimType animType = AnimType.DEFAULT;
    private Direction direction = Direction.CENTER;
    private boolean fullScreen;
    private boolean cancelable = true;

    public DialogPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public DialogPresenter setAnimType(AnimType animType) {
        this.animType = animType;
        return this;
    }

    public DialogPresenter setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    public DialogPresenter setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogPresenter setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            Logger.e("DialogPresenter", "no FragmentActivity on top, cannot show " + fragment);
            return;
        }
        if (fragment.getFragmentCallback() != null && fragment.getFragmentCallback().canShow(fragment)) {
            return;
        }
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.setRoot(fragment);
        dialog.fullScreen = fullScreen;
        dialog.animate = animType != AnimType.NONE;
        // LEFT and RIGHT map to START and END, so they follow the layout direction. Any other
        // value, including CENTER, gives Gravity.CENTER.
        dialog.gravity = direction == Direction.RIGHT ? Gravity.END : direction == Direction.LEFT ? Gravity.START
                : direction == Direction.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
        dialog.setCancelable(cancelable);
        // The fragment's class name is the transaction tag, so two dialogs of the same fragment
        // class share one tag.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), fragment.getClass().getName());
    }
}
