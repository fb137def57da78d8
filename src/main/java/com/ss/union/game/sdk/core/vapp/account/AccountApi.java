/*
 * Sends account requests to the server for binding, login lookup and tool fetch. Each request
 * names the player either by device id and iid or by open id and login token, and always adds the
 * game app id. Each request method adds its parameters to a downloader from NetFacade and passes
 * the JSON result to createCallback. That adapter reports a transport error, a non-zero code or a
 * missing data object through onFailure, and otherwise parses data into the typed result for
 * onSuccess. ErrorCodes lets callers test a code against two fixed values.
 */
package com.ss.union.game.sdk.core.vapp.account;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

import core.ApiUrls;
import core.LoginResult;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import core.ToolResult;
import app.core.UserResult;

import org.json.JSONObject;

public class AccountApi {
   /**
    * Adapts a ResultCallback to the network layer's JSON callback. A null callback is allowed, and
    * the response is then dropped after the super calls. The body is read as an envelope of code,
    * message and data, where code 0 means success.
    */
   public static <T> RequestCallback<JSONObject, AppRequest> createCallback(final ResultCallback<T> callback) {
      return new RequestCallback<JSONObject, AppRequest>() {
         @Override
         public void onNetError(AppRequest netRequest, NetResult<JSONObject, AppRequest> response) {
            super.onNetError(netRequest, response);
            if (callback != null) {
               // Transport failures pass on the network result's own code and message, with no
               // data object.
               callback.onFailure(response.getCode(), response.getMessage(), null);
            }

         }

         @Override
         public void onNetSuccess(AppRequest netRequest, NetResult<JSONObject, AppRequest> response) {
            super.onNetSuccess(netRequest, response);
            if (callback != null) {
               JSONObject resp = response.data;
               // optInt yields 0 when code is absent, so a body without a code field is treated as
               // success and goes on to the data check.
               int code = resp.optInt("code");
               String message = resp.optString("message");
               if (code != 0) {
                  // Server errors still pass along the data object, which may be null, so callers
                  // can read extra detail.
                  JSONObject data = resp.optJSONObject("data");
                  callback.onFailure(code, message, data);
               } else {
                  JSONObject data = resp.optJSONObject("data");
                  if (data != null) {
                     // The callback converts data to its own type, so one adapter serves
                     // UserResult, LoginResult and ToolResult alike. Whatever parse returns, even
                     // null, goes straight to onSuccess.
                     T result = callback.parse(data);
                     callback.onSuccess(result);
                  } else {
                     // A success code with no data object is reported as a failure with a fixed
                     // local code and message, never as a null result.
                     callback.onFailure(10007, "网络请求失败，请重试(100017)", null);
                  }
               }
            }

         }
      };
   }

   /**
    * Binds with the DEVICE account type, naming the player by device id and iid. bindToken is sent
    * as given.
    */
   public static void bindDeviceAccount(String bindToken, String deviceId, String iid, ResultCallback<UserResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.BIND_URL).addParam("bind_token", bindToken).addParam("game_account_type", "DEVICE").addParam("game_app_id", AppIdManager.lgAppID()).addParam("device_id", deviceId).addParam("iid", iid);
      downloader.jsonResult(createCallback(callback));
   }

   /**
    * Uses the query endpoint with the same device identity as bindDeviceAccount, but without a
    * bind token.
    */
   public static void loginByDevice(String deviceId, String iid, ResultCallback<LoginResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.QUERY_URL).addParam("game_account_type", "DEVICE").addParam("game_app_id", AppIdManager.lgAppID()).addParam("device_id", deviceId).addParam("iid", iid);
      downloader.jsonResult(createCallback(callback));
   }

   /**
    * Account form of bindDeviceAccount: game_open_id and game_login_token replace device_id and
    * iid.
    */
   public static void bindAccount(String bindToken, String openId, String loginToken, ResultCallback<UserResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.BIND_URL).addParam("bind_token", bindToken).addParam("game_account_type", "ACCOUNT").addParam("game_app_id", AppIdManager.lgAppID()).addParam("game_open_id", openId).addParam("game_login_token", loginToken);
      downloader.jsonResult(createCallback(callback));
   }

   public static void loginByAccount(String openId, String loginToken, ResultCallback<LoginResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.QUERY_URL).addParam("game_account_type", "ACCOUNT").addParam("game_app_id", AppIdManager.lgAppID()).addParam("game_open_id", openId).addParam("game_login_token", loginToken);
      downloader.jsonResult(createCallback(callback));
   }

   /**
    * A tool fetch adds tool_id to the same identity parameters that login uses.
    */
   public static void fetchToolByDevice(String deviceId, String iid, String toolId, ResultCallback<ToolResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.TOOL_URL).addParam("game_account_type", "DEVICE").addParam("game_app_id", AppIdManager.lgAppID()).addParam("device_id", deviceId).addParam("iid", iid).addParam("tool_id", toolId);
      downloader.jsonResult(createCallback(callback));
   }

   public static void fetchToolByAccount(String openId, String loginToken, String toolId, ResultCallback<ToolResult> callback) {
      AppRequest downloader = NetFacade.createDownloader(ApiUrls.TOOL_URL).addParam("game_account_type", "ACCOUNT").addParam("game_app_id", AppIdManager.lgAppID()).addParam("game_open_id", openId).addParam("game_login_token", loginToken).addParam("tool_id", toolId);
      downloader.jsonResult(createCallback(callback));
   }

   /**
    * Holds two fixed result codes. The fields are private, so these predicates are the only way to
    * compare a code against them.
    */
   public static class ErrorCodes {
      private static int PRIMARY_CODE = 60001;
      private static int ALTERNATE_CODE = 60002;

      /**
       * True for either code, which makes it the same as isPrimaryCode or isAlternateCode.
       */
      public static boolean isKnownCode(int code) {
         return code == ALTERNATE_CODE || code == PRIMARY_CODE;
      }

      public static boolean isAlternateCode(int code) {
         return code == ALTERNATE_CODE;
      }

      public static boolean isPrimaryCode(int code) {
         return code == PRIMARY_CODE;
      }
   }
}
