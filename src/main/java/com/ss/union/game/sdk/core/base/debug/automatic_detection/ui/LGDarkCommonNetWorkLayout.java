/*
 * No-network pane whose only bound child is a retry text view; callers attach the retry action
 * with setRetryListener.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.ClickListenerWrapper;

public class LGDarkCommonNetWorkLayout extends BaseCommonLayout {
    public LGDarkCommonNetWorkLayout(Context context) {
        this(context, null);
    }

    public LGDarkCommonNetWorkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView retryButton;

    public LGDarkCommonNetWorkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // retryButton is set only here, after inflation, so setRetryListener must not be called
        // before this.
        retryButton = findViewByName("lg_dark_common_no_network_retry");
    }

    @Override
    public String getLayoutName() {
        return "lg_dark_common_no_network";
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        // The caller's listener is wrapped in a ClickListenerWrapper before it is set, and each
        // call replaces the previous listener.
        retryButton.setOnClickListener(new ClickListenerWrapper(retryListener));
    }
}
