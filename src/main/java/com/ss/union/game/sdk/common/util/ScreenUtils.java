package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * True when the context's current configuration is portrait.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
