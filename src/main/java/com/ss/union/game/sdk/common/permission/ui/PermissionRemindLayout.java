/*
 * Inflates a permission reminder view into this horizontally centred LinearLayout and keeps its
 * text view. The text view's width, margins, padding and text size are set by orientation when the
 * view is built and again on each configuration change. Errors during inflation or styling are
 * swallowed, so tipsView can stay null, which setTips checks for.
 */
package com.ss.union.game.sdk.common.permission.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.StatusBarUtil;

public class PermissionRemindLayout extends LinearLayout {
    /**
     * Stays null if inflation or the id lookup fails.
     */
    private TextView tipsView;

    public PermissionRemindLayout(Context context) {
        this(context, null);
    }

    public PermissionRemindLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other two constructors pass through here, so initView runs once per instance.
     */
    public PermissionRemindLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        try {
            // attachToRoot true adds the inflated children directly to this layout.
            LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("lg_permission_reminder"), this, true);
            this.setGravity(Gravity.CENTER_HORIZONTAL);

            tipsView = findViewById(ResourceUtils.getId("lg_permission_reminder_tv"));

            // Read from the construction context; any value other than landscape, including
            // undefined, gets the portrait style.
            int orientation = context.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLandscapeStyle();
            } else {
                applyPortraitStyle();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Landscape: wrap-content width, top margin equal to the status bar height, 20 dp side
     * margins, 5 dp horizontal and 3 dp vertical padding, 12 sp text.
     */
    private void applyLandscapeStyle() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight();
        layoutParams.leftMargin = DensityUtils.dp2px(20.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(20.0F);

        int paddingBottom = DensityUtils.dp2px(3.0F);
        int paddingLeft = DensityUtils.dp2px(5.0F);

        // The int overload of setTextSize treats the value as sp, so 12 here and 14 in portrait
        // scale with the user's font setting.
        tipsView.setTextSize(12);
        tipsView.setPadding(paddingLeft, paddingBottom, paddingLeft, paddingBottom);
        tipsView.setLayoutParams(layoutParams);
    }

    /**
     * Portrait: full width minus 20 dp margins each side, 60 dp from the top, 16 dp horizontal and
     * 10 dp vertical padding.
     */
    private void applyPortraitStyle() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(60.0F);
        layoutParams.leftMargin = DensityUtils.dp2px(20.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(20.0F);

        int paddingBottom = DensityUtils.dp2px(10.0F);
        int paddingLeft = DensityUtils.dp2px(16.0F);

        tipsView.setTextSize(14);
        tipsView.setPadding(paddingLeft, paddingBottom, paddingLeft, paddingBottom);
        tipsView.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Restyles on each rotation; if tipsView was never found, the resulting
        // NullPointerException is swallowed by this catch.
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLandscapeStyle();
            } else {
                applyPortraitStyle();
            }
        } catch (Exception e) {

        }
    }

    public void setTips(String text) {
        if (tipsView != null) {
            tipsView.setText(text);
        }
    }
}
