package core;

import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * Warnings of the SDK's routers.
 */
public class AppLog {
    public static void warn(String msg) {
        Logger.e("LG_Router", msg);
    }
}
