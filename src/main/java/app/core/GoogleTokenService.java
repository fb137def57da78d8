package app.core;

import com.ralrilor.casnetlib.core.RetrofitClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Google's OAuth endpoints: trades a server auth code for tokens and reads the signed-in user.
 */
public class GoogleTokenService extends ApiResponseHandler {

    interface GoogleApi {
        @FormUrlEncoded
        @POST("https://oauth2.googleapis.com/token")
        Call<String> token(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                           @Field("client_secret") String clientSecret, @Field("code") String code);

        @GET("https://www.googleapis.com/oauth2/v2/userinfo")
        Call<String> userInfo(@Header("Authorization") String authorization);
    }

    private final GoogleApi api = new RetrofitClient() {
    }.getRetrofit().create(GoogleApi.class);

    public void exchangeAuthCode(String clientId, String clientSecret, String authCode, ApiCallback<String> callback) {
        enqueue(api.token("authorization_code", clientId, clientSecret, authCode), callback);
    }

    public void fetchUserInfo(String accessToken, ApiCallback<String> callback) {
        enqueue(api.userInfo("Bearer " + accessToken), callback);
    }
}
