/*
 * Drives Google sign-in and turns the result into a LoginResult. The constructor builds sign-in
 * options from the configured scopes and asks for an ID token and a server auth code for the
 * configured client id. login() starts the sign-in intent, and onActivityResult with
 * REQUEST_CODE_SIGN_IN hands the result to handleSignInResult. That method exchanges the server
 * auth code through GoogleTokenService for an access token. In active mode onAuthResult then
 * fetches user info and reports token and user; otherwise only the token is reported.
 */
package com.ralrilor.authorize.core.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.ralrilor.authorize.core.result.BaseToken;
import com.ralrilor.authorize.core.result.GoogleToken;
import com.ralrilor.authorize.core.result.GoogleUser;
import com.ralrilor.authorize.core.result.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.ApiCallback;
import app.core.AuthProvider;
import app.core.GoogleTokenService;
import app.core.LoginListener;
import app.core.SocialAuthConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GoogleLoginInstance extends AuthProvider {
    /**
     * Callers must route onActivityResult with this code here; any other code is ignored.
     */
    public static final int REQUEST_CODE_SIGN_IN = 10009;
    private Activity activity;
    private LoginListener listener;
    /**
     * Decides whether handleSignInResult goes on to fetch user info; isAutoLogin exposes it.
     */
    private boolean active;
    private GoogleSignInClient signInClient;
    private final GoogleTokenService tokenService;
    private final String clientId;
    /**
     * Sent with the auth code in exchangeAuthCode; the client id and secret both come from
     * SocialAuthConfig at construction.
     */
    private final String clientSecret;

    public GoogleLoginInstance(Activity activity, LoginListener listener, boolean active) {
        super(activity, listener, active);
        this.listener = listener;
        this.active = active;
        this.activity = activity;
        this.clientId = SocialAuthConfig.googleClientId;
        this.clientSecret = SocialAuthConfig.googleClientSecret;
        List<Scope> scopes = SocialAuthConfig.scopes;
        // With no configured scopes, the default is openid, profile and email.
        if (scopes == null || scopes.isEmpty()) {
            scopes = Arrays.asList(new Scope("openid"), new Scope("profile"), new Scope("email"));
        }


        // scopes is non-empty here, so get(0) has an element. The first scope is passed on its own
        // and again inside the full array: for the default list, scope is openid and scopesArray
        // is [openid, profile, email].
        Scope scope = scopes.get(0);
        ArrayList<Scope> scopeArrayList = new ArrayList();
        if (scopes.size() >= 1) {
            scopeArrayList.addAll(scopes);
        }

        Scope[] scopesArray = scopeArrayList.toArray(new Scope[0]);
        new StringBuilder().append("GoogleLoginInstance: \tscopesArray\t").append(Arrays.toString(scopesArray));
        GoogleSignInOptions options =
                new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(this.clientId).requestScopes(scope, scopesArray).requestServerAuthCode(this.clientId).requestProfile().requestEmail().build();
        this.signInClient = GoogleSignIn.getClient(activity, options);
        this.tokenService = new GoogleTokenService();

    }

    /**
     * Starts sign-in from the activity passed here; results go to the listener and active flag
     * given to the constructor.
     */
    @Override
    public void login(Activity activity, LoginListener listener, boolean active) {
        // REQUEST_CODE_SIGN_IN is the only request code onActivityResult handles.
        activity.startActivityForResult(this.signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void onAuthResult(final BaseToken accessToken) {
        // Only GoogleToken values are handled; other token types are ignored, and no activity is
        // finished here.
        if (accessToken instanceof GoogleToken) {
            final GoogleToken token = (GoogleToken) accessToken;
            this.tokenService.fetchUserInfo(token.getAccessToken(), new ApiCallback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Success needs HTTP 200 and a non-null body; anything else reports code 303.
                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        GoogleUser user = new GoogleUser();

                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Kept as the string the reply gives: the id has more digits than an
                            // int holds.
                            user.setId(object.optString("id"));
                            user.setNickname(object.optString("name"));
                            user.setHeadImageUrl(object.optString("picture"));
                            String gender = object.optString("gender");
                            // Sex is 0 for a missing or empty gender, 1 for "male", and 2 for any
                            // other value, such as "female".
                            user.setSex(TextUtils.isEmpty(gender) ? 0 : (TextUtils.equals(gender, "male") ? 1 : 2));
                            user.setEmpty(false);
                            if (getListener(GoogleLoginInstance.this) != null) {
                                // Platform code 9 equals ThirdLoginPlatform.GOOGLE.
                                getListener(GoogleLoginInstance.this).onSuccess(new LoginResult(9, token, user));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getListener(GoogleLoginInstance.this) != null) {
                                getListener(GoogleLoginInstance.this).onError(e, 303);
                            }
                        }
                    } else if (getListener(GoogleLoginInstance.this) != null) {
                        getListener(GoogleLoginInstance.this).onError(new Exception("获取userInfo失败，GoogleLoginInstance -- fetchUserInfo"), 303);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure is wrapped and reported with code 303.
                    if (getListener(GoogleLoginInstance.this) != null) {
                        getListener(GoogleLoginInstance.this).onError(new Exception(t), 303);
                    }

                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            this.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }

    }

    @Override
    public void cancel() {
        // Signs the Google client out; the listener, activity and active flag stay as they were.
        this.signInClient.signOut();
    }

    @Override
    public void reset() {
        // Cancels the token service's pending calls; the listener, activity and active flag stay
        // set.
        this.tokenService.cancelAll();
    }

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    public static void checkLastAccount() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Utils.getApp());
        new StringBuilder().append("checkAccount: \tlastSignedInAccount\t").append(account);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed. Its status code, not 303, becomes
            // the listener's error code, and the activity is finished.
            final GoogleToken token = GoogleToken.parse(completedTask.getResult(ApiException.class));
            String authCode = token.getSignInAccount().getServerAuthCode();
            this.tokenService.exchangeAuthCode(this.clientId, this.clientSecret, authCode, new ApiCallback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // optString gives an empty string and optInt gives 0 for a missing key, so a
                    // reply without access_token falls to the empty check below.
                    if (response != null && response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            token.setAccessToken(object.optString("access_token"));
                            token.setExpiresIn(object.optInt("expires_in"));
                            token.setTokenType(object.optString("token_type"));
                            token.setIdToken(object.optString("id_token"));
                            token.setScope(object.optString("scope"));
                            if (!TextUtils.isEmpty(token.getAccessToken())) {
                                // Active mode fetches user info next; otherwise the result carries
                                // the token alone.
                                if ((GoogleLoginInstance.this.active)) {
                                    GoogleLoginInstance.this.onAuthResult(token);
                                } else if (getListener(GoogleLoginInstance.this) != null) {
                                    getListener(GoogleLoginInstance.this).onSuccess(new LoginResult(9, token));
                                }
                            } else if (getListener(GoogleLoginInstance.this) != null) {
                                getListener(GoogleLoginInstance.this).onError(new Exception("获取不到AccessToken"), 303);
                            }
                        } catch (Exception e) {
                            // Errors while reading the token reply are reported to the listener;
                            // the activity is still finished below.
                            e.printStackTrace();
                            if (getListener(GoogleLoginInstance.this) != null) {
                                getListener(GoogleLoginInstance.this).onError(e, 303);
                            }
                        }
                    } else if (getListener(GoogleLoginInstance.this) != null) {
                        getListener(GoogleLoginInstance.this).onError(new Exception("获取不到AccessToken"), 303);
                    }

                    // The activity is finished after every exchange reply, including right after
                    // active mode starts its user info request.
                    if (getActivity(GoogleLoginInstance.this) != null) {
                        getActivity(GoogleLoginInstance.this).finish();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (getListener(GoogleLoginInstance.this) != null) {
                        getListener(GoogleLoginInstance.this).onError(new Exception(t), 303);
                    }

                    if (getActivity(GoogleLoginInstance.this) != null) {
                        getActivity(GoogleLoginInstance.this).finish();
                    }

                }
            });
        } catch (ApiException e) {
            LogUtils.e("GoogleLoginInstancesignInResult:failed code=" + e.getStatusCode());
            if (this.listener != null) {
                this.listener.onError(e, e.getStatusCode());
            }

            if (this.activity != null) {
                this.activity.finish();
            }
        }

    }

    /**
     * Static accessors for the anonymous callbacks; each reads the current field value.
     */
    public static LoginListener getListener(GoogleLoginInstance instance) {
        return instance.listener;
    }

    public static boolean isAutoLogin(GoogleLoginInstance instance) {
        return instance.active;
    }

    public static Activity getActivity(GoogleLoginInstance instance) {
        return instance.activity;
    }
}
