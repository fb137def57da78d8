package app.core;

import com.ss.union.game.sdk.common.util.logger.Logger;

/**
 * Logs the ad module's messages under one tag.
 */
public class AdLog {
    public static void log(String msg) {
        Logger.e("LG_Ad", msg);
    }
}
