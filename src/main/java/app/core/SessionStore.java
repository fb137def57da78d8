package app.core;

import android.content.Context;

/**
 * The application context of the current session, as last updated.
 */
public class SessionStore {
    private static volatile Context context;

    public static void update(Context context) {
        SessionStore.context = context.getApplicationContext();
    }
}
