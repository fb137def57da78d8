/*
 * Retrofit declarations for the four account-server calls that AuthUtils makes; each posts
 * form-encoded fields and returns a Call that AuthUtils enqueues.
 */
package com.ralrilor.casLogin.net;

import com.ralrilor.casLogin.bean.pojo.LoginBean;
import com.ralrilor.casLogin.bean.pojo.NoxToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账号服务器 (RetrofitClient 的 base url) 的接口
 */
public interface AccountApi {

    /** 发送短信验证码, 返回 {"code":0,"verify_token":"..."} */
    @FormUrlEncoded
    @POST("sms/send")
    Call<String> sendPhoneCode(@Field("phone") String phone);

    /**
     * verifyToken is the value that sendPhoneCode returned; the response body maps to LoginBean.
     */
    @FormUrlEncoded
    @POST("login/phone")
    Call<LoginBean> loginByPhone(@Field("phone") String phone, @Field("code") String code, @Field("verify_token") String verifyToken);

    /**
     * Sends only the refresh token, with no openid or access token alongside it.
     */
    @FormUrlEncoded
    @POST("oauth/refresh_token")
    Call<NoxToken> refreshToken(@Field("refresh_token") String refreshToken);

    /**
     * The response is read as a raw String, and AuthUtils ignores its content.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<String> logout(@Field("openid") String openid, @Field("access_token") String accessToken);
}
