package com.ss.union.game.sdk.ad.ad_mediation;

import com.ss.union.game.sdk.core.cgsdk.CGSDKManager;

/**
 * Tells the cloud-game statistics of an ad's start and close. Code ids and prices that are not
 * numbers count as 0.
 */
class CGAdLogger {
    static void start(String codeId, String preEcpm) {
        CGSDKManager.loggerAdStart(toLong(codeId), toLong(preEcpm));
    }

    static void close(String codeId) {
        CGSDKManager.loggerAdClose(toLong(codeId));
    }

    private static long toLong(String value) {
        try {
            return (long) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
