package com.ss.union.game.sdk.common.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.FragmentCallback;
import core.IPresenter;
import core.IView;

/**
 * One page of an SDK dialog. The page is inflated from the layout named by getLayoutId() (or
 * built by getContentView()), then initArgument, initView, initData, initListener and loadData run
 * in that order. Pages are stacked inside a BaseDialogFragment: navigation() pushes, back() pops,
 * close() dismisses the whole dialog.
 *
 * @param <C> the callback type the page reports to
 * @param <P> the presenter type of the page
 */
public abstract class BaseFragment<C, P> extends Fragment {
    private C callback;
    private FragmentCallback fragmentCallback;
    private View loadingView;
    BaseDialogFragment host;
    /** The page's presenter from initPresenter(), attached to the page while its view exists. */
    public P mPresenter;
    /** Holds the page's content view, so a page can swap it (e.g. on rotation) and run init() again. */
    public ViewGroup containerView;

    public abstract String getLayoutId();

    /** A page that builds its own view returns it here; null inflates getLayoutId(). */
    public View getContentView() {
        return null;
    }

    public P initPresenter() {
        return null;
    }

    /** Full-screen pages that want the status bar drawn in statusBarColor() return true. */
    public boolean isShowStatusBar() {
        return false;
    }

    public String statusBarColor() {
        return "#000000";
    }

    public boolean isStatusBarDarkMode() {
        return false;
    }

    public boolean initArgument(Bundle arguments) {
        return true;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void screenChange2Portrait() {
    }

    public void screenChange2Landscape() {
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public C getCallback() {
        return callback;
    }

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    public FragmentCallback getFragmentCallback() {
        return fragmentCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = new FrameLayout(inflater.getContext());
        View view = getContentView();
        if (view == null) {
            view = inflater.inflate(ResourceUtils.getLayoutId(getLayoutId()), containerView, false);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            containerView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        containerView.addView(view);
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter instanceof IPresenter && this instanceof IView) {
            ((IPresenter) mPresenter).attachView((IView) this);
        }
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        if (!initArgument(arguments)) {
            back();
            return;
        }
        init();
        loadData();
    }

    /** Binds the views of the current content and fills them. */
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    public <T extends View> T findViewById(String name) {
        View root = getView();
        return root == null ? null : root.<T>findViewById(ResourceUtils.getId(name));
    }

    @Override
    public void onDestroyView() {
        if (mPresenter instanceof IPresenter) {
            ((IPresenter) mPresenter).detachView();
        }
        super.onDestroyView();
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public BaseDialogFragment getDialog() {
        return host;
    }

    public Window getWindow() {
        return host == null || host.getDialog() == null ? null : host.getDialog().getWindow();
    }

    /** Shows next on top of this page in the same dialog. */
    public void navigation(BaseFragment next) {
        if (host != null) {
            host.push(next);
        }
    }

    /** True when a page lies under this one in the same dialog, so back() returns to it. */
    public boolean canShowBack() {
        return host != null && host.getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    /** Leaves this page; the last page closes the dialog. The fragment callback may take over. */
    public void back() {
        if (fragmentCallback != null && fragmentCallback.canBack(this)) {
            return;
        }
        if (host != null) {
            host.pop();
        }
    }

    /** Closes the whole dialog. */
    public void close() {
        if (fragmentCallback != null && fragmentCallback.canDismiss(this)) {
            return;
        }
        if (host != null) {
            host.dismissAllowingStateLoss();
        }
        if (fragmentCallback != null) {
            fragmentCallback.onDismissed(this);
        }
    }

    public void showLoading() {
        View root = getView();
        if (!(root instanceof ViewGroup) || loadingView != null) {
            return;
        }
        ProgressBar bar = new ProgressBar(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = bar;
        ((ViewGroup) root).addView(bar, params);
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    /** Pads the view by the status bar's height, so its top stays visible in a full-screen dialog. */
    public void fitStatusBar(View view) {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    public void hideKeyboard() {
        View root = getView();
        if (root == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
    }
}
