/*
 * Holds a logged-in player's account fields and converts them to and from JSON. parseUser and
 * toJson use the same keys, except that isFirstLogin travels as is_first_login.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK account of the logged-in player, stored as JSON under its open id.
 */
public class User {
    public String open_id;
    public String galaxy_open_id;
    public String token;
    public String login_type;
    public String nick_name;
    public String mobile;
    /**
     * A boxed Long, so "no uid" stays distinct from a uid of 0.
     */
    public Long uid;
    public boolean is_identify_validated;
    public boolean is_adult;
    public boolean isFirstLogin;
    /**
     * Not read by parseUser or written by toJson, so it is false on every parsed User.
     */
    public boolean mIsLogin;

    /**
     * Missing keys read as empty strings, false or a null uid.
     */
    public static User parseUser(JSONObject json) {
        User user = new User();
        user.open_id = json.optString("open_id");
        user.galaxy_open_id = json.optString("galaxy_open_id");
        user.token = json.optString("token");
        user.login_type = json.optString("login_type");
        user.nick_name = json.optString("nick_name");
        user.mobile = json.optString("mobile");
        // uid is null only when the key is absent. A uid key holding something other than a number
        // reads as 0.
        user.uid = json.has("uid") ? json.optLong("uid") : null;
        user.is_identify_validated = json.optBoolean("is_identify_validated");
        user.is_adult = json.optBoolean("is_adult");
        user.isFirstLogin = json.optBoolean("is_first_login");
        return user;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("open_id", open_id);
            json.put("galaxy_open_id", galaxy_open_id);
            json.put("token", token);
            json.put("login_type", login_type);
            json.put("nick_name", nick_name);
            json.put("mobile", mobile);
            // putOpt skips a null uid, so parsing the output of toJson gives back a null uid
            // again.
            json.putOpt("uid", uid);
            json.put("is_identify_validated", is_identify_validated);
            json.put("is_adult", is_adult);
            json.put("is_first_login", isFirstLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
