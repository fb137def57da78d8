/*
 * Pairs a logged-in User with a token-validity flag and converts it to and from JSON. toJson
 * starts from the user's own JSON and adds token_valid, so fromJson can read both back from one
 * object. A null input to fromJson gives null.
 */
package app.core;

import com.ss.union.game.sdk.core.base.account.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户协商的状态封装
 */
public class UserSession {
    public User user;

    public boolean tokenValid;

    private static final String TOKEN_VALID_KEY = "token_valid";

    public UserSession(User user, boolean tokenValid) {
        this.user = user;
        this.tokenValid = tokenValid;
    }

    public static UserSession fromJson(JSONObject jUser) {
        if (jUser == null) {
            return null;
        }
        // A missing token_valid reads as false.
        return new UserSession(User.parseUser(jUser), jUser.optBoolean(TOKEN_VALID_KEY));
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            if (user != null) {
                result = user.toJson();
            }
            result.put(TOKEN_VALID_KEY, tokenValid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
