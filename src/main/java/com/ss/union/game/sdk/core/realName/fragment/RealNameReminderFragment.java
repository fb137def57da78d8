/*
 * Shows a reminder dialog whose body text comes from a Bundle argument and whose dismissal is
 * reported through a callback. show() builds the fragment, stores the text under KEY_CONTENT,
 * keeps the callback on the instance and hands the fragment to DialogPresenter. The text area is
 * capped at a fixed dp height for each orientation and capped again whenever the screen rotates. A
 * shadow image is shown only when the text is at least as tall as that cap. The confirm button and
 * the back key both go through close().
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;

public class RealNameReminderFragment extends BaseFragment {
    /**
     * Bundle key shared by show() and initArgument(); both must use this same constant or the text
     * is lost on the way in.
     */
    public static final String KEY_CONTENT = "key_content";
    /**
     * Caps for the scroll area in dp, converted to pixels in applyPortraitHeight and
     * applyLandscapeHeight.
     */
    private static final int PORTRAIT_HEIGHT = 420;
    private static final int LANDSCAPE_HEIGHT = 178;
    private TextView titleView;
    private ScrollView scrollView;
    private TextView contentView;
    private TextView confirmView;
    private ImageView shadowView;

    /**
     * Null when no Bundle or no KEY_CONTENT entry was given; initData then leaves the layout's own
     * text in place.
     */
    private String content;

    /**
     * Held only on the instance, not in the arguments, and may be null, which close() checks for.
     */
    private LGRealNameReminderCallback callback;
    private void setCallback(LGRealNameReminderCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_real_name_reminder";
    }

    public static void show(String content, LGRealNameReminderCallback callback) {
        RealNameReminderFragment fragment = new RealNameReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        new DialogPresenter(fragment).show();
    }
    @Override
    public boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            content = bundle.getString(KEY_CONTENT);
        }
        return true;
    }

    @Override
    public void initData() {
        // Relies on initView having set contentView already; null or empty text keeps the layout's
        // default.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    @Override
    public void initListener() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Notifies the callback and dismisses the dialog before the click is recorded by
                // the tracking helper.
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById("lg_real_name_reminder_title");
        scrollView = (ScrollView) findViewById("lg_real_name_reminder_scroll_view");
        contentView = (TextView) findViewById("lg_real_name_reminder_tv_content");
        confirmView = (TextView) findViewById("lg_real_name_reminder_confirm");
        shadowView = (ImageView) findViewById("lg_real_name_reminder_iv_shadow");
        // Applies the cap for the orientation at creation; later rotations go through
        // screenChange2Landscape and screenChange2Portrait.
        if (isLandscape()) {
            applyLandscapeHeight();
        } else {
            applyPortraitHeight();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back goes through the same close path as the confirm button, so the callback hears about
        // either way of dismissing.
        close();
        return false;
    }

    @Override
    public void loadData() {

    }

    /**
     * The callback is invoked first, then back() dismisses the fragment; with a null callback only
     * the dismissal happens.
     */
    public void close() {
        if (callback != null) {
            callback.close();
        }
        back();
    }
    @Override
    public void screenChange2Landscape() {
        super.screenChange2Landscape();
        applyLandscapeHeight();
    }

    @Override
    public void screenChange2Portrait() {
        super.screenChange2Portrait();
        applyPortraitHeight();
    }

    private void applyLandscapeHeight() {
        setScrollHeight(DensityUtils.dp2px(LANDSCAPE_HEIGHT));
    }

    private void applyPortraitHeight() {
        setScrollHeight(DensityUtils.dp2px(PORTRAIT_HEIGHT));
    }

    private void setScrollHeight(int scrollHeight) {
        // Posted so the text view's height is read after the pending layout pass; read directly,
        // before the first measure, it can still be 0.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final int height = contentView.getHeight();
                // The cast assumes the scroll view's parent in the layout is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                // Example: if dp2px(420) gives 840 px, a 900 px tall text pins the scroll view at
                // 840 and shows the shadow, while a 300 px text lets it wrap its content and hides
                // the shadow; equal heights count as overflowing.
                if (height >= scrollHeight) {
                    layoutParams.height = scrollHeight;
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    shadowView.setVisibility(View.GONE);
                }
                scrollView.setLayoutParams(layoutParams);
            }
        });
    }
}
