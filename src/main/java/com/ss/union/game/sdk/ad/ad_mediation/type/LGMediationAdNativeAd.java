/*
 * Declares the minimal handle of a loaded native ad: its price and destroy.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

public interface LGMediationAdNativeAd {
    void destroy();

    String getPreEcpm();
}
