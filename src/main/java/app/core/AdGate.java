package app.core;

import core.GmPackageHelper;

/**
 * Ads are bypassed in a GM package: a rewarded show counts as watched at once.
 */
public class AdGate {
    public static boolean shouldSkipAds() {
        return GmPackageHelper.isGmPackage();
    }
}
