/*
 * Build-time constants for a release, non-debug build with no flavor: the application id, version
 * code 3010 and version name 3.0.1.0.
 */
package app.core;

public final class BuildConfig2 {
    public static final String APPLICATION_ID = "com.ss.union.game.sdk.ad.ad_mediation";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3010;
    public static final String VERSION_NAME = "3.0.1.0";
}
