package app;

import com.blankj.utilcode.util.EncryptUtils;
import com.ralrilor.casLogin.bean.pojo.NoxToken;
import com.ralrilor.casLogin.net.AccountApi;
import com.ralrilor.casnetlib.core.RetrofitClient;

import java.io.IOException;

/**
 * Refreshes the account token synchronously, on a client of its own: the shared client's token
 * interceptor would call back into this.
 */
public class TokenApi {

    /** The new token, or null when the call fails. */
    public NoxToken requestTokenRefresh(String refreshToken) {
        try {
            return new RetrofitClient() {
            }.getRetrofit().create(AccountApi.class).refreshToken(refreshToken).execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    /** MD5 over the old access token, the old and the new refresh token, in that order. */
    public static String buildSignature(String accessToken, String refreshToken, String newRefreshToken) {
        return EncryptUtils.encryptMD5ToString(accessToken + refreshToken + newRefreshToken);
    }
}
