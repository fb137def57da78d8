/*
 * Hosts a stack of BaseFragment pages inside one dialog window. The root page given to setRoot is
 * added to a FrameLayout container when the view is created. push replaces the visible page and
 * records a back-stack entry; pop undoes one entry, or dismisses the dialog when none remain.
 * onStart styles the window from the package-private fullScreen, gravity and animate fields and
 * routes the back key to the top page. onDismiss then forwards to an optional listener.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The dialog window that holds a stack of BaseFragment pages.
 */
public class BaseDialogFragment extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * A per-instance view id, used both as the container layout's id and to look up the visible
     * child page.
     */
    private final int containerId = View.generateViewId();
    private BaseFragment root;
    private OnDismissListener onDismissListener;
    boolean fullScreen;
    int gravity = Gravity.CENTER;
    boolean animate = true;

    /**
     * Must be called before the dialog's view is created, or the root is never added. It also
     * gives the page its host, so that navigation and back work.
     */
    void setRoot(BaseFragment root) {
        this.root = root;
        root.host = this;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(containerId);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The add is skipped when the child fragment manager already holds a page in the
        // container, for example after the fragment is recreated, so the root is not added twice.
        // commitNow makes the page visible to top() in onStart.
        if (root != null && getChildFragmentManager().findFragmentById(containerId) == null) {
            getChildFragmentManager().beginTransaction().add(containerId, root).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // In full-screen mode both width and height fill the screen; otherwise both wrap the
        // content.
        int size = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(size, size);
        window.setGravity(gravity);
        if (!animate) {
            // Zero clears the window animations.
            window.setWindowAnimations(0);
        }
        // The status bar colour comes from the visible page, falling back to the root.
        // Color.parseColor throws on a malformed colour string.
        BaseFragment page = top() != null ? top() : root;
        if (page != null && page.isShowStatusBar()) {
            window.setStatusBarColor(Color.parseColor(page.statusBarColor()));
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Every back-key event is consumed, key-down included, so the dialog's default
                // back handling does not run; other keys return false. Only the key-up acts.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                BaseFragment top = top();
                // The top page first gets onBackPressed. If it did not handle it and the dialog is
                // cancelable, the page goes back, which may pop the page or dismiss the dialog.
                if (top != null && !top.onBackPressed() && isCancelable()) {
                    top.back();
                }
                return true;
            }
        });
    }

    private BaseFragment top() {
        Fragment fragment = getChildFragmentManager().findFragmentById(containerId);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    void push(BaseFragment next) {
        next.host = this;
        // Using replace with addToBackStack lets pop bring the previous page back.
        getChildFragmentManager().beginTransaction()
                .replace(containerId, next)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    void pop() {
        FragmentManager fm = getChildFragmentManager();
        // With no back-stack entry, the visible page is the root, so leaving it closes the dialog.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
