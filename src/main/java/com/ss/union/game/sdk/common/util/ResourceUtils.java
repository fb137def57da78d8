/*
 * All lookups go through id(), which asks the app's Resources for a name of a given resource type
 * inside the app's own package. So the SDK's resources must end up merged into that package to be
 * found.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

import app.core.AppContext;

/**
 * Looks the SDK's resources up by name in the app's package; 0 or the default when missing.
 */
public class ResourceUtils {
    private static int id(String name, String type) {
        Context context = AppContext.getContext();
        // getIdentifier returns 0 when nothing matches, and each public getter checks for that 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return id(name, "id");
    }

    public static int getLayoutId(String name) {
        return id(name, "layout");
    }

    public static int getDrawableId(String name) {
        return id(name, "drawable");
    }

    public static int getStringId(String name) {
        return id(name, "string");
    }

    public static String getString(String name) {
        int resId = id(name, "string");
        // A missing string resource gives "", never null.
        return resId == 0 ? "" : AppContext.getContext().getString(resId);
    }

    public static boolean getBoolean(String name, boolean def) {
        int resId = id(name, "bool");
        // def is used only when no bool resource of that name exists. A resource that does exist
        // always wins.
        return resId == 0 ? def : AppContext.getContext().getResources().getBoolean(resId);
    }

    public static String[] getStringArray(String name, String[] def) {
        int resId = id(name, "array");
        return resId == 0 ? def : AppContext.getContext().getResources().getStringArray(resId);
    }
}
