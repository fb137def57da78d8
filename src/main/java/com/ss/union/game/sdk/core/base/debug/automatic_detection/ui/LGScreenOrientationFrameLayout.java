/*
 * Frame layout that passes configuration changes, such as screen rotation, to one listener set
 * through setScreenOrientationListener.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 该控件能够检测屏幕旋转
 */
public class LGScreenOrientationFrameLayout extends FrameLayout {
    /**
     * The callback receives the whole new Configuration object, so callers read the orientation
     * from it themselves.
     */
    public interface OrientationListener {
        void onOrientationChanged(Configuration currentOrientation);
    }

    public LGScreenOrientationFrameLayout(Context context) {
        this(context, null);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds at most one listener; each set replaces the previous one, and null turns forwarding
     * off.
     */
    private OrientationListener orientationListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // FrameLayout handles the change first, and the listener is then called with newConfig
        // only if one is set.
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(newConfig);
        }
    }

    public void setScreenOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

}
