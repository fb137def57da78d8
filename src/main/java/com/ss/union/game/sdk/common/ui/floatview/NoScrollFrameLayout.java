/*
 * Serves as a float view's root layout and splits touches between taps on its children and drags
 * of the window. dispatchTouchEvent tracks each gesture in raw screen coordinates. The down point
 * is used for the slop test, lastX and lastY give the per-move deltas, and dragging is set once
 * the gesture has become a drag. Configuration changes are passed on to every registered listener.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.ConfigurationListener;

/**
 * Root of a float view's window. While sliding is enabled, a touch that moves past the touch slop
 * becomes a drag: the children get a cancel and the drag listener gets the moves. It also tells
 * its callbacks of configuration changes.
 */
public class NoScrollFrameLayout extends FrameLayout {

    /** Raw screen coordinates of a touch on the window. */
    public interface DragListener {
        void onDown(int x, int y);

        void onMove(int x, int y, int dX, int dY);

        void onUp(int x, int y);
    }

    private final List<ConfigurationListener> callbacks = new ArrayList<>();
    /**
     * Distance in pixels a finger must move from the down point before the gesture counts as a
     * drag.
     */
    private final int touchSlop;
    private DragListener dragListener;
    private boolean slideEnabled = true;
    private boolean dragging;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;

    public NoScrollFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public void addCallback(ConfigurationListener callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ConfigurationListener callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Iterates over a copy, so a listener may add or remove listeners during the call.
        for (ConfigurationListener callback : new ArrayList<>(callbacks)) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!slideEnabled || dragListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                dragListener.onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 8 and a down at x=100, a move to x=109 starts the drag.
                // lastX is still 100, so the first onMove gets dX=9.
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    // The children get a cancel so that a pressed child does not also register a
                    // click once the drag starts.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    dragListener.onMove(x, y, x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener gets onUp for taps as well as for drags.
                dragListener.onUp(x, y);
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Non-drag events go to the children, but their result is ignored and true is returned, so
        // this view keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
