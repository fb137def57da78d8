package app.core;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context the SDK was started with (the app's own before that).
 */
public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : Utils.getApp();
    }

    public static Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }
}
