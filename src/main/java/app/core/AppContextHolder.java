package app.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context, read when this class is first used (after the app has started).
 */
public class AppContextHolder {
    public static Context context = Utils.getApp();
}
