package com.ss.union.game.sdk.common.ui.floatview;

import com.ss.union.game.sdk.common.util.logger.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import core.FloatIntent;

/**
 * Opens float views in their activity's window and closes them.
 */
public class FloatViewManager {
    private static final String TAG = "FloatViewManager";
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    private final List<FloatViewBase> views = new ArrayList<>();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the intent's view (by its no-argument constructor, also of a class of its own package) and shows it over the intent's
     * activity. Null when the view cannot be made or shown.
     */
    public FloatViewBase open(FloatIntent intent) {
        FloatViewBase view;
        try {
            Constructor<? extends FloatViewBase> constructor = intent.viewClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            view = constructor.newInstance();
        } catch (Exception e) {
            Logger.e(TAG, "cannot create " + intent.viewClass + ": " + e);
            return null;
        }
        view.onAttach(intent);
        view.onCreateContent();
        view.onResume();
        try {
            intent.activity.getWindowManager().addView(view.container, view.layoutParams);
        } catch (Exception e) {
            Logger.e(TAG, "cannot show " + view.getTag() + ": " + e);
            view.onDetach();
            return null;
        }
        views.add(view);
        view.onShow();
        return view;
    }

    public void addFloatView(FloatIntent intent) {
        open(intent);
    }

    public void close(FloatViewBase view) {
        if (!views.remove(view)) return;
        try {
            view.activity.getWindowManager().removeViewImmediate(view.container);
        } catch (Exception e) {
            Logger.e(TAG, "cannot remove " + view.getTag() + ": " + e);
        }
        view.onDetach();
    }
}
