/*
 * Writes a deep-link message to the SDK logger at error level under a fixed tag.
 */
package app.core;

import com.ss.union.game.sdk.common.util.logger.Logger;

public class DeepLinkLogger
{
    public static void logDeepLink(String str) {
        Logger.e("Core_applog 深度转化", str);
    }
}
