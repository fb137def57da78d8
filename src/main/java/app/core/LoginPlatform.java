/*
 * Login providers, each bound to the name string that getPlatformName returns; for example, FB
 * yields facebook.
 */
package app.core;

public enum LoginPlatform {
    GOOGLE("google"),
    WECHAT("wechat"),
    APPLE("apple"),
    FB("facebook"),
    QQ("qq"),

    NOX_PHONE("noxPhone"),
    ANDROID_DEVICE("androidDevice"),

    TEST("test"),
    PHONE("phone")
    ;

    private String platformName;

    LoginPlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
