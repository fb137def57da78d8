/*
 * Receives the result of a Douyin authorization flow. onCreate hands the launching intent to the
 * Douyin open API, which reports back through onResp, onReq or onErrorIntent on this activity. An
 * authorization response is routed to the success or failure handler, and a bad intent goes to the
 * failure handler with a fixed error. Each handler logs the outcome and passes the auth code or
 * error to the callback held by OauthManager. Only after that callback is told does it release the
 * manager and finish; when no callback is registered, both steps are skipped.
 */
package com.ss.union.game.sdk.core.base.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * 抖音登录回调页
 */
public class TikTokLoginEntryActivity extends Activity implements IApiEventHandler {
    /**
     * Created in onCreate from this activity and used right away to parse the launching intent.
     */
    public DouYinOpenApi api;

    /**
     * Runs after the callback is invoked, so the callback is read from OauthManager before release
     * clears its state.
     */
    private void releaseAndFinish() {
        OauthManager.init().release();
        finish();
    }

    private void onAuthFail(int errCode, String errMsg) {
        logAuth("dyOauth onFail() code:" + errCode + ",msg:" + errMsg);
        OauthManager.OauthCallback dyOauthCallback = OauthManager.init().getDyOauthCallback();
        if (dyOauthCallback == null) {
            return;
        }
        dyOauthCallback.onFail(errCode, errMsg);
        releaseAndFinish();
    }

    private void onAuthSuccess(String authCode) {
        logAuth("dyOauth onSuc() authCode:" + authCode);
        OauthManager.OauthCallback dyOauthCallback = OauthManager.init().getDyOauthCallback();
        if (dyOauthCallback == null) {
            return;
        }
        dyOauthCallback.onSuc(authCode);
        releaseAndFinish();
    }

    public void logAuth(String message){
        LogCoreUtils.logDyAuthorization(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and reports the result to this activity through
        // the IApiEventHandler methods.
        api = DouYinOpenApiFactory.create(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // A fixed code and user-facing message stand in for the SDK's error, since an unparseable
        // intent carries none.
        onAuthFail(-202, "系统错误，请稍后再试");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        logAuth("dyOauth onResp() type:" + baseResp.getType());
        // Only responses of type 2 are handled as authorization results, and the cast below relies
        // on that check; other types are logged and ignored.
        if (baseResp.getType() == 2) {
            Authorization.Response authResp = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                onAuthSuccess(authResp.authCode);
            } else {
                onAuthFail(authResp.errorCode, authResp.errorMsg);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance are only reported to analytics and are
        // not passed to handleIntent.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
