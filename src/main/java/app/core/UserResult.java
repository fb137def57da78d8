/*
 * Builds a bind result from JSON by reading vUserId and error_msg. Missing keys give empty
 * strings, and a null object leaves both fields null.
 */
package app.core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 原生用户信息绑定结果
 */
public class UserResult {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户异常描述
     */
    public String errorMessage;

    public static UserResult fromJson(@Nullable JSONObject object) {
        UserResult result = new UserResult();
        if (object != null) {
            result.userId = object.optString("vUserId");
            result.errorMessage = object.optString("error_msg");
        }
        return result;
    }
}
