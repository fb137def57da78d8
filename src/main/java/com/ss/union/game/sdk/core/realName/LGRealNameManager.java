/*
 * Declares the real-name operations: a device lookup answered through LGRealNameCallback, an auth
 * call given an Activity, and setters for global anti-addiction and real-name callbacks.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

public interface LGRealNameManager {
    void fetchDeviceRealName(LGRealNameCallback callback);

    void realNameAuth(Activity activity);

    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);

    void setGlobalRealNameAuthCallback(LGRealNameCallback callback);
}
