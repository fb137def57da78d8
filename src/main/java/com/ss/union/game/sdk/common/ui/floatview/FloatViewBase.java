package com.ss.union.game.sdk.common.ui.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.logger.Logger;

import core.FloatIntent;
import core.FloatPositionStore;

/**
 * A view floating over an activity in its own application window, opened through
 * FloatViewManager. Its content goes into container; layoutParams holds the window position. By
 * default it can be dragged, and its position is saved to the position store (if the subclass
 * gives one) when a drag ends.
 *
 * Order of the hooks: onAttach, onCreateContent, onResume, (window added), onShow; onDetach when
 * closed.
 */
public abstract class FloatViewBase implements NoScrollFrameLayout.DragListener {
    private static final int DEFAULT_HIDE_DELAY = 3000;

    protected Activity activity;
    protected Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected WindowManager.LayoutParams layoutParams;
    protected NoScrollFrameLayout container;
    protected FloatIntent attachInfo;
    protected FloatPositionStore positionState;
    protected int screenWidth;
    protected int screenHeight;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            tuck();
        }
    };

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Where the position is kept between windows; null keeps none. */
    public FloatPositionStore createPositionState() {
        return null;
    }

    public void onAttach(FloatIntent intent) {
        attachInfo = intent;
        activity = intent.activity;
        context = intent.activity;
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = Math.max(intent.x, 0);
        layoutParams.y = Math.max(intent.y, 0);
        container = new NoScrollFrameLayout(activity);
        container.setDragListener(this);
        positionState = createPositionState();
    }

    /** Puts the view's content into container. */
    public abstract void onCreateContent();

    public void onResume() {
    }

    public void onShow() {
    }

    public void onDetach() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDown(int x, int y) {
    }

    /** Follows the finger. */
    @Override
    public void onMove(int x, int y, int dX, int dY) {
        layoutParams.x += dX;
        layoutParams.y += dY;
        updateLayout();
    }

    /** Keeps the position where the drag ended. */
    @Override
    public void onUp(int x, int y) {
        savePosition();
    }

    private void savePosition() {
        if (positionState != null) {
            positionState.setX(layoutParams.x);
            positionState.setY(layoutParams.y);
        }
    }

    public View getContentView() {
        return container;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void setDraggable(boolean draggable) {
        container.setSlideEnabled(draggable);
    }

    public int dpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(int dp) {
        return dpToPx(dp);
    }

    /** Moves the window to layoutParams, if it is shown. */
    public void updateLayout() {
        if (container == null || !container.isAttachedToWindow()) return;
        try {
            activity.getWindowManager().updateViewLayout(container, layoutParams);
        } catch (Exception e) {
            Logger.e(getTag(), "updateLayout failed: " + e);
        }
    }

    /** Moves the window to layoutParams and keeps that position. */
    public void applyPosition() {
        updateLayout();
        savePosition();
    }

    public void moveToX(int x) {
        layoutParams.x = x;
        applyPosition();
    }

    /** Slides the window to x; the position is kept when the slide ends. */
    public ValueAnimator animateToX(int x) {
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                updateLayout();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                savePosition();
            }
        });
        animator.start();
        return animator;
    }

    /** How long a shown view waits before it hides at the edge, in ms. */
    public int getHideDelay() {
        return DEFAULT_HIDE_DELAY;
    }

    /** Tucks the view at the nearer edge once it has been left alone for getHideDelay(). */
    public void hideView() {
        hideWithDelay(getHideDelay());
    }

    /** Tucks half of the view behind the nearer screen edge and dims it. */
    private void tuck() {
        cancelAutoHide();
        int width = container.getWidth();
        layoutParams.x = layoutParams.x + width / 2 > screenWidth / 2 ? screenWidth - width / 2 : -width / 2;
        layoutParams.alpha = 0.5f;
        updateLayout();
    }

    public void hideWithDelay(int delay) {
        cancelAutoHide();
        handler.postDelayed(hideRunnable, delay);
    }

    public void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    /** Brings a hidden view fully back on screen. */
    public void showBall() {
        cancelAutoHide();
        layoutParams.alpha = 1.0f;
        layoutParams.x = Math.max(0, Math.min(layoutParams.x, screenWidth - container.getWidth()));
        updateLayout();
    }

    public void close() {
        FloatViewManager.getInstance().close(this);
    }
}
