/*
 * Draws a small debug badge in a floating window. The badge docks to the left or right screen edge
 * and switches between a collapsed look and an expanded look. dockState records which of the four
 * looks is active. Each dock method sets the background and label visibility, re-measures the
 * container and moves it, and the two expand methods also queue a delayed collapse on the
 * main-thread handler. Touch callbacks from the base class drive the badge: onMove drags and
 * clamps the window, onUp snaps it to an edge chosen by its x position, and a tap expands a
 * collapsed badge or opens the detail screen. onShow sets the per-orientation insets before the
 * first placement, and an orientation change recomputes the screen size and places the badge
 * again.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import app.core.ClickListenerWrapper;
import core.NotchUtils;

public class AutomaticDetectionFloatView extends FloatViewBase implements LGScreenOrientationFrameLayout.OrientationListener {

    /**
     * Pixel margins kept clear on each side. onShow fills one set per orientation, and onMove and
     * getLeftInset read them.
     */
    public static class Insets {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    /**
     * The edge the badge is docked to and whether its label is showing; the EXPEND values are the
     * expanded looks.
     */
    public enum DockState {
        LEFT_NORMAL,
        LEFT_EXPEND,
        RIGHT_NORMAL,
        RIGHT_EXPEND
    }

    private static final String TAG = "LGAutomaticDetectionFloatView";

    /**
     * How long an expanded badge stays open, and the message code the handler checks so that it
     * ignores any other message.
     */
    private static final int AUTO_COLLAPSE_DELAY_MS = 4000;
    private static final int MSG_AUTO_COLLAPSE = 99;

    /**
     * Smaller and larger screen dimensions, captured once in onCreateContent so that
     * onOrientationChanged can swap width and height without asking the screen again.
     */
    public int shortSide;
    public int longSide;

    private LGScreenOrientationFrameLayout rootLayout;
    private TextView leftLabel;
    private TextView rightLabel;

    private boolean landscape;
    /**
     * Starts as RIGHT_NORMAL, which matches where applyInitialPosition first docks the badge.
     */
    private DockState dockState = DockState.RIGHT_NORMAL;

    private Insets portraitInsets = new Insets();
    private Insets landscapeInsets = new Insets();

    // Collapses an expanded view back to its normal state after the delay
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != MSG_AUTO_COLLAPSE) return;
            // A badge that is already in a normal state matches no case and is left as it is.
            switch (dockState) {
                case LEFT_EXPEND:
                    dockLeftNormal();
                    break;
                case RIGHT_EXPEND:
                    dockRightNormal();
                    break;
            }
        }
    };

    /**
     * Places the badge at its starting spot on the right edge, roughly a third of the way down.
     * For example, with screenWidth 1080, a measured width of 120 and screenHeight 2340 at density
     * 3, x becomes 960 and y becomes 780 - 132 - 99 = 549. dockRightNormal then resets the look
     * and recomputes x from a fresh measurement.
     */
    private void applyInitialPosition() {
        container.measure(0, 0);
        layoutParams.x = screenWidth - container.getMeasuredWidth();
        layoutParams.y = screenHeight / 3 - DensityUtils.dp2px(44.0F) - DensityUtils.dp2px(33.0F);
        dockRightNormal();
    }

    private void initViews() {
        // These views are looked up inside container, so onCreateContent must have inflated the
        // layout into it before this runs.
        rootLayout = findViewByName("lg_automatic_detection_float_layout_root");
        leftLabel = findViewByName("lg_detection_float_view_tv_left");
        rightLabel = findViewByName("lg_detection_float_view_tv_right");
        rootLayout.setScreenOrientationListener(this);
        rootLayout.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on an expanded badge opens the detail screen, and a tap on a collapsed
                // badge expands it on the edge it is docked to.
                switch (dockState) {
                    case LEFT_EXPEND:
                    case RIGHT_EXPEND:
                        openDetail();
                        break;
                    case LEFT_NORMAL:
                        expandLeft();
                        break;
                    case RIGHT_NORMAL:
                        expandRight();
                        break;
                }
                // The click is reported to the analytics helper after the action has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
    }

    /**
     * Collapsed look on the left edge. x is the left inset, which depends on orientation through
     * getLeftInset.
     */
    private void dockLeftNormal() {
        dockState = DockState.LEFT_NORMAL;

        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_left_normal_bg"));
        leftLabel.setVisibility(View.GONE);
        rightLabel.setVisibility(View.GONE);

        // Measuring with 0 specs (unspecified size) after the visibility change makes the measured
        // width reflect the new content before any position uses it.
        container.measure(0, 0);
        moveToX(getLeftInset());
    }

    private void expandLeft() {
        dockState = DockState.LEFT_EXPEND;

        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_left_extend_bg"));
        leftLabel.setVisibility(View.VISIBLE);
        rightLabel.setVisibility(View.GONE);

        container.measure(0, 0);
        moveToX(getLeftInset());
        // Pending collapse messages are cleared only in updateCollapseState and on orientation
        // changes, so an earlier message can still fire sooner than the delay after this expansion.
        scheduleAutoCollapse();
    }

    /**
     * Collapsed look on the right edge. x is the screen width minus the freshly measured width, so
     * the right edge of the badge sits on the right edge of the screen.
     */
    private void dockRightNormal() {
        dockState = DockState.RIGHT_NORMAL;

        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_right_normal_bg"));
        leftLabel.setVisibility(View.GONE);
        rightLabel.setVisibility(View.GONE);

        container.measure(0, 0);
        moveToX(screenWidth - container.getMeasuredWidth());
    }

    /**
     * Expanded look on the right. The right-edge alignment also applies to the wider badge, so it
     * grows to the left: for example, 1080 - 300 = 780. A collapse is then queued.
     */
    private void expandRight() {
        dockState = DockState.RIGHT_EXPEND;

        rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_right_extend_bg"));
        leftLabel.setVisibility(View.GONE);
        rightLabel.setVisibility(View.VISIBLE);

        container.measure(0, 0);
        moveToX(screenWidth - container.getMeasuredWidth());
        scheduleAutoCollapse();
    }

    // While dragging, a collapsed view is shown as a plain circle
    private void updateCollapseState() {
        if (!isExpanded()) {
            rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_circle_99000000"));
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        }
        // A drag cancels any pending collapse. onUp schedules a new one if the badge ends up
        // expanded.
        handler.removeMessages(MSG_AUTO_COLLAPSE);
    }

    private boolean isExpanded() {
        return dockState == DockState.LEFT_EXPEND || dockState == DockState.RIGHT_EXPEND;
    }

    private void scheduleAutoCollapse() {
        handler.sendEmptyMessageDelayed(MSG_AUTO_COLLAPSE, AUTO_COLLAPSE_DELAY_MS);
    }

    /**
     * Returns portraitInsets.left when landscape is true and landscapeInsets.left otherwise. Only
     * the portrait set can hold a non-zero left value, which is 44 dp when NotchUtils reports a
     * notch.
     */
    private int getLeftInset() {
        return landscape ? portraitInsets.left : landscapeInsets.left;
    }

    private void openDetail() {
        LGAutomaticDetectionDetailFragment.show();
    }

    @Override
    public void onCreateContent() {
        // min and max make the two sides independent of the way the device is held when the
        // content is created.
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        shortSide = Math.min(width, height);
        longSide = Math.max(width, height);

        // The layout is inflated without attaching and then added to container. initViews has to
        // run after this step.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("lg_automatic_detection_float_view"), container, false);
        container.addView(view);
        initViews();
    }

    @Override
    public void onUp(int startX, int startY) {
        // Snaps by comparing the left x of the badge with half the screen width. With screenWidth
        // 1080, x 600 goes right and x 540 goes left. An expanded badge stays expanded and gets a
        // new collapse timer, which replaces the one removed during the drag.
        super.onUp(startX, startY);
        if (layoutParams.x > screenWidth / 2) {
            if (isExpanded()) {
                expandRight();
            } else {
                dockRightNormal();
            }
        } else {
            if (isExpanded()) {
                expandLeft();
            } else {
                dockLeftNormal();
            }
        }
    }

    @Override
    public void onOrientationChanged(Configuration mConfiguration) {
        // Only ORIENTATION_LANDSCAPE counts as landscape; every other value is handled as
        // portrait.
        landscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            screenWidth = longSide;
            screenHeight = shortSide;
        } else {
            screenWidth = shortSide;
            screenHeight = longSide;
        }
        // Pending collapses are dropped and the badge goes back to its starting spot. This also
        // returns it to the collapsed right-edge look.
        handler.removeMessages(MSG_AUTO_COLLAPSE);
        applyInitialPosition();
    }

    @Override
    public void onMove(int startX, int startY, int offsetX, int offsetY) {
        // An expanded badge moves only vertically, so it stays against its edge. A collapsed badge
        // follows the finger on both axes.
        if (!isExpanded()) {
            layoutParams.x += offsetX;
        }
        layoutParams.y += offsetY;
        // Keep the view inside the screen insets for the current orientation
        if (landscape) {
            if (!isExpanded()) {
                layoutParams.x = Math.max(portraitInsets.left, layoutParams.x);
            }
            layoutParams.y = Math.max(portraitInsets.top, layoutParams.y);
            // The lower limit subtracts the bottom inset and the measured height from the current
            // screen height. For example, with a height of 2340, an inset of 96 px and a 150 px
            // badge, y is capped at 2094.
            layoutParams.y = Math.min(getScreenHeight(context) - portraitInsets.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        } else {
            layoutParams.y = Math.max(landscapeInsets.top, layoutParams.y);
            layoutParams.y = Math.min(getScreenHeight(context) - landscapeInsets.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        }
        // The look change and the cancelled collapse take effect on the same move that
        // updateLayout applies.
        updateCollapseState();
        updateLayout();
    }

    @Override
    public void onShow() {
        super.onShow();

        // Clearing FLAG_FULLSCREEN and setting FLAG_LAYOUT_IN_SCREEN lets the window be positioned
        // against the whole screen rather than inside the system decorations.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // All insets are converted from dp to pixels. The portrait set reserves 44 dp on the left
        // only when NotchUtils reports a notch, and the landscape set never reserves a left
        // margin.
        portraitInsets.left = NotchUtils.hasNotch(context) ? DensityUtils.dp2px(44.0F) : 0;
        portraitInsets.top = DensityUtils.dp2px(31.0F);
        portraitInsets.right = 0;
        portraitInsets.bottom = DensityUtils.dp2px(32.0F);

        landscapeInsets.left = 0;
        landscapeInsets.top = DensityUtils.dp2px(44.0F);
        landscapeInsets.right = 0;
        landscapeInsets.bottom = DensityUtils.dp2px(34.0F);

        // Placement is posted to the container, so it runs after onShow returns and after the
        // flags and insets are set.
        container.post(new Runnable() {
            @Override
            public void run() {
                applyInitialPosition();
            }
        });
    }

    /**
     * The result is cast to the type the caller assigns it to, so a mismatched view type fails at
     * that assignment with a ClassCastException.
     */
    private <T extends View> T findViewByName(String name) {
        return container.findViewById(ResourceUtils.getId(name));
    }

}
