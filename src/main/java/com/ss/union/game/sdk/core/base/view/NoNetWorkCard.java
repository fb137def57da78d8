/*
 * Card shown when the network is unavailable. It inflates its own layout, finds the retry view in
 * initView, and lets callers attach a retry listener through the base class's antiShake.
 * Overriding setVisibility makes every show after the first also pop a network-error toast.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils2;

/**
 * 网络异常的界面
 */
@Keep
public class NoNetWorkCard extends CardView {
    private boolean showToast = true; // 当前页面是否显示Toast
    /**
     * Cleared the first time the card becomes visible, so that first show gives no toast and later
     * shows do.
     */
    private boolean isFirstToast = true;  // 是否为第一次显示
    private View mBtnRetry;

    public NoNetWorkCard(@NonNull Context context) {
        this(context, null);
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getLayoutName() {
        return "lg_common_no_network";
    }

    private void toastNetworkError() {
        ToastUtils2.getInstance().show(ResourceUtils.getString("lg_common_toast_network_error"));
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before listenRetryClick, because mBtnRetry is null until this assignment.
        mBtnRetry = findViewById(ResourceUtils.getId("lg_tv_retry"));
    }

    /**
     * Call only after initView has run, since mBtnRetry is set there.
     */
    public void listenRetryClick(OnClickListener listener) {
        mBtnRetry.setOnClickListener(antiShake(listener));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Example: the first setVisibility(VISIBLE) only clears isFirstToast, GONE changes nothing
        // here, and the next VISIBLE shows the toast. Consecutive VISIBLE calls each toast too,
        // because the previous visibility is not checked.
        if (visibility == VISIBLE && showToast) {
            if (!isFirstToast) {
                toastNetworkError();
            }
            isFirstToast = false;
        }
    }
}
