package core;

import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * Log lines of the SDK's float ball and account pages.
 */
public class LogUtils {
    public static void log(String msg) {
        Logger.e("LG_Vapp", msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
