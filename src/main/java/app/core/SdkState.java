package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the security SDK's init (InitTask) learned: the token the server gave and the last status
 * code.
 */
public class SdkState {
    public static volatile String appId;
    public static volatile boolean hasToken;
    public static volatile String tokenId;
    public static volatile int statusCode;

    /** The status code and the token as JSON text. */
    public static String getResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", statusCode);
            result.put("token_id", tokenId);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }
}
