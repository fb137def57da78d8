package core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The vapp account a login query found (same answer as a bind).
 */
public class LoginResult {
    public String userId;
    public String errorMessage;

    /** Missing keys read as empty strings. */
    public static LoginResult fromJson(@Nullable JSONObject object) {
        LoginResult result = new LoginResult();
        if (object != null) {
            result.userId = object.optString("vUserId");
            result.errorMessage = object.optString("error_msg");
        }
        return result;
    }
}
