/*
 * Failure pane with a single retry image button; setRetryBtnListener attaches the caller's action
 * to that button.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.ClickListenerWrapper;

public class LGDarkCommonRetryLayout extends BaseCommonLayout {
    public LGDarkCommonRetryLayout(Context context) {
        this(context, null);
    }

    public LGDarkCommonRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGDarkCommonRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView retryButton;

    @Override
    public String getLayoutName() {
        return "lg_dark_common_retry_layout";
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Bound after inflation; setRetryBtnListener depends on this lookup having happened.
        retryButton = findViewByName("lg_common_retry_btn");
    }


    public void setRetryBtnListener(View.OnClickListener onClickListener) {
        // Wraps the listener in a ClickListenerWrapper, and each call replaces the button's
        // previous listener.
        retryButton.setOnClickListener(new ClickListenerWrapper(onClickListener));
    }
}
