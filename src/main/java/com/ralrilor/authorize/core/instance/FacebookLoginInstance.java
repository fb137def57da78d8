/*
 * Runs Facebook login and turns its outcome into a LoginResult for a LoginListener. The
 * constructor initializes the SDK if needed and creates a CallbackManager. login() registers a
 * callback with LoginManager, builds the permission list and calls logIn on a new thread; the SDK
 * result reaches that callback once onActivityResult forwards it. A token goes to handleToken: in
 * active mode onAuthResult fetches the Graph user and onUserInfoReceived reports token and user,
 * otherwise the token is reported with a blank user. The paths that end a login finish the
 * activity and call reset(), which drops the listener and callback manager.
 */
package com.ralrilor.authorize.core.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.ralrilor.authorize.core.result.BaseToken;
import com.ralrilor.authorize.core.result.FaceBookToken;
import com.ralrilor.authorize.core.result.FaceBookUser;
import com.ralrilor.authorize.core.result.LoginResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AuthProvider;
import app.core.FacebookGraphHelper;
import app.core.JsonHelper;
import app.core.LoginListener;
import app.core.SocialAuthConfig;

import org.json.JSONException;

public class FacebookLoginInstance extends AuthProvider {
    private CallbackManager callbackManager;
    private LoginListener listener;
    /**
     * True sends a successful login on to fetch the Graph user before reporting; false reports the
     * token only.
     */
    private boolean active;
    /**
     * Holds the constructor's activity; onUserInfoReceived finishes it, and reset() clears and
     * nulls the reference.
     */
    private WeakReference<Activity> activityRef;
    private final ProfileTracker profileTracker;

    public FacebookLoginInstance(Activity activity, LoginListener listener, boolean active) {
        super(activity, listener, active);
        this.activityRef = new WeakReference(activity);
        this.listener = listener;
        this.active = active;
        // Sets up the SDK with the configured app id only when it is not yet initialized, unlike
        // initFacebookSdk, which always does.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(SocialAuthConfig.facebookAppId);
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }

        this.callbackManager = CallbackManager.Factory.create();
       this.profileTracker = new ProfileTracker() {
            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                new StringBuilder().append("onCurrentProfileChanged: oldProfile").append(oldProfile).append("\tcurrentProfile\t").append(currentProfile);
            }
        };

    }

    @Override
    public void login(Activity activity, LoginListener listener, boolean active) {
        // NATIVE_WITH_FALLBACK uses the installed Facebook app when present and the web dialog
        // otherwise. The callback closes over this call's activity and active arguments, not the
        // fields.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK).registerCallback(this.callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                // A token goes on to handleToken; a missing result or token reports code 303,
                // finishes the activity and resets.
                if (result != null && result.getAccessToken() != null) {
                    AccessToken accessToken = result.getAccessToken();
                    handleAccessToken(FacebookLoginInstance.this, activity, active, accessToken);
                } else {
                    if (getListener(FacebookLoginInstance.this) != null) {
                        getListener(FacebookLoginInstance.this).onError(new Exception("Response is invalid!"), 303);
                    }

                    if (activity != null) {
                        activity.finish();
                    }

                    FacebookLoginInstance.this.reset();
                }

            }

            @Override
            public void onCancel() {
                if (getListener(FacebookLoginInstance.this) != null) {
                    getListener(FacebookLoginInstance.this).onCancel();
                }

                if (activity != null) {
                    activity.finish();
                }

                FacebookLoginInstance.this.reset();
            }

            @Override
            public void onError(FacebookException error) {
                if (getListener(FacebookLoginInstance.this) != null) {
                    getListener(FacebookLoginInstance.this).onError(new Exception(error), 303);
                }

                if (activity != null) {
                    activity.finish();
                }

                FacebookLoginInstance.this.reset();
            }
        });
        // Permissions come from each configured AuthChannel in order, with duplicates kept; with
        // none configured they default to public_profile and email.
        List<String> permissions = null;
        List<AuthChannel> authInstances = SocialAuthConfig.authInstances;
        if (authInstances != null && !authInstances.isEmpty()) {
            permissions = new ArrayList<>();
            for (AuthChannel authInstance : SocialAuthConfig.authInstances) {
                permissions.add(authInstance.getPermission());
            }
        } else {
            permissions = Arrays.asList(new String[]{"public_profile", "email"});
        }

        // logIn runs on a new thread; its outcome still arrives through onActivityResult and the
        // callback registered above.
        final List<String> finalPermissions = permissions;
        (new Thread(() -> loginWithPermissions(activity, finalPermissions))).start();

    }

    public static void initFacebookSdk(Context context) {
        FacebookSdk.setApplicationId(SocialAuthConfig.facebookAppId);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    private static void loginWithPermissions(Activity activity, List<String> finalPermissions) {
        LoginManager.getInstance().logIn(activity, finalPermissions);
    }

    /**
     * Tokens of any other type are ignored and nothing is reported.
     */
    @Override
    public void onAuthResult(final BaseToken accessToken) {
        if (accessToken instanceof FaceBookToken) {
            FacebookGraphHelper.requestUser(((FaceBookToken) accessToken).getAccessTokenBean(), response -> FacebookLoginInstance.this.onUserInfoReceived(accessToken, response));
        }

    }

    /**
     * Maps Graph fields to the user: id to openId, picture.data.url to the head image and name to
     * nickname, then reports platform code 7. JSON that parses to null reports code 303 instead.
     * In both cases the constructor's activity is finished and the instance reset.
     */
    private void onUserInfoReceived(final BaseToken accessToken, GraphResponse response) {
        new StringBuilder().append("onCompleted: ").append(response.getJSONObject());
        FaceBookUser.ShadowBean shadowBean = JsonHelper.fromJson(response.getJSONObject().toString(), FaceBookUser.ShadowBean.class);
        if (shadowBean != null) {
            FaceBookUser faceBookUser = new FaceBookUser();
            faceBookUser.setShadowBean(shadowBean);
            faceBookUser.setOpenId(shadowBean.getId());
            faceBookUser.setHeadImageUrl(shadowBean.getPicture().getData().getUrl());
            faceBookUser.setNickname(shadowBean.getName());
            if (this.listener != null) {
                this.listener.onSuccess(new LoginResult(7, accessToken, faceBookUser));
            }
        } else if (this.listener != null) {
            this.listener.onError(new JSONException("解析GraphResponse异常！！"), 303);
        }

        if (this.activityRef.get() != null) {
            this.activityRef.get().finish();
        }

        this.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the SDK callback manager, which invokes the callback from login(). reset()
        // nulls callbackManager, so this must come before it.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void cancel() {
        // Logs out of LoginManager without resetting this instance.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void reset() {
        // Stops tracking, unregisters the callback and drops the listener, activity and callback
        // manager, so later outcomes reach no listener.
        if (this.profileTracker.isTracking()) {
            this.profileTracker.stopTracking();
        }

        if (this.callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(this.callbackManager);
        }

        this.active = false;
        this.listener = null;
        this.callbackManager = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
        }

        this.activityRef = null;
    }

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    /**
     * A null token is ignored. In active mode onAuthResult carries on and finishes later;
     * otherwise the token is reported with a blank FaceBookUser. A parse failure reports the
     * exception with code 303, then finishes and resets.
     */
    private void handleToken(Activity activity, boolean active, AccessToken accessToken) {
        if (accessToken != null) {
            try {
                FaceBookToken token = FaceBookToken.parse(accessToken);
                if (active) {
                    this.onAuthResult(token);
                } else {
                    FaceBookUser user = new FaceBookUser();
                    if (this.listener != null) {
                        this.listener.onSuccess(new LoginResult(7, token, user));
                    }

                    if (activity != null) {
                        activity.finish();
                    }

                    this.reset();
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onError(e, 303);
                }

                activity.finish();
                this.reset();
            }
        }

    }

    /**
     * Static accessors let the anonymous callback reach this instance's private state.
     */
    public static void handleAccessToken(FacebookLoginInstance instance, Activity activity, boolean active, AccessToken accessToken) {
        instance.handleToken(activity, active, accessToken);
    }

    public static LoginListener getListener(FacebookLoginInstance instance) {
        return instance.listener;
    }
}
