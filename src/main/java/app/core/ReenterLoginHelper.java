package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrilor.authorize.core._ReenterActivity;

/**
 * Runs a third-party login inside _ReenterActivity, so the provider gets an activity and its
 * activity results.
 */
public final class ReenterLoginHelper {
    private static AuthProvider provider;
    private static LoginListener listener;

    private ReenterLoginHelper() {
    }

    /** Opens _ReenterActivity, which then starts the login of this provider. */
    public static void login(Context context, AuthProvider authProvider, LoginListener loginListener) {
        provider = authProvider;
        listener = loginListener;
        _ReenterActivity.start(context, SocialAuthConfig.REQUEST_CODE);
    }

    public static void start(Activity activity) {
        if (provider != null) {
            provider.login(activity, listener, true);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        if (provider != null) {
            provider.cancel();
        }
    }
}
