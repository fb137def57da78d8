package app.core;

/**
 * Names of the account server's token parameters.
 */
public final class ParamKeys {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String OPENID = "openid";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String SIGN = "sign";

    private ParamKeys() {
    }
}
