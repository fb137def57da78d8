/*
 * Loading pane whose image spins while data is being requested. bindViews looks up the image and
 * text views in the inflated layout, startAnimation rotates the image with a lazily created
 * ObjectAnimator, and stopAnimation cancels that animator.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class LGDarkCommonLoadingLayout extends BaseCommonLayout {
    private ImageView loadingImage;
    private TextView titleView;
    private TextView descriptionView;

    public LGDarkCommonLoadingLayout(Context context) {
        this(context, null);
    }

    public ObjectAnimator rotationAnimator;

    @Override
    public String getLayoutName() {
        return "lg_dark_common_loading_layout";
    }

    public LGDarkCommonLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGDarkCommonLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        loadingImage = findViewByName("lg_dark_common_loading_view");
        titleView = findViewByName("lg_dark_common_loading_tv_title");
        descriptionView = findViewByName("lg_dark_common_loading_tv_description");
    }

    public void startAnimation() {
        // The animator targets loadingImage, so startAnimation must follow bindViews; the animator
        // is created once and reused afterwards.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 359f);
        }
        // These settings are reapplied on every start: one linear turn from 0 to 359 degrees every
        // 600 ms, restarting endlessly until stopAnimation.
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(600);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    public void stopAnimation() {
        // Only a running animator is cancelled, so calling this before any start, or twice in a
        // row, does nothing.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
    }
}
