/*
 * Runnable that fetches a token from the SDK host's /v1/getInfo endpoint and stores the outcome in
 * SdkState. run gets a byte payload from a_2.meta(301, ...) and posts it with os, app id, fixed
 * version fields and the current time. It then reads "code" from the JSON reply. Codes 200 and 202
 * store token_id and set hasToken, and 202 also passes the token to meta(302, ...). Code 500 is
 * retried. The final code becomes SdkState.statusCode, and the callback, if set, receives
 * SdkState.getResult() whether or not the request succeeded.
 */
package app.core;

import android.content.Context;

import app.net.HttpHelper;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitTask implements Runnable {
    private static int MAX_RETRY_COUNT = 3;
    private StringCallback callback;
    private Context context;

    public InitTask(Context context, StringCallback stringCallback) {
        callback = stringCallback;
        this.context = context;
    }

    @Override
    public void run() {
        // The timestamp is taken once, so every retry sends the same time value.
        String sSdkTime = String.valueOf(System.currentTimeMillis());
        String sSdkHost = LGUris.host();
        try {
            String sdkInitUrl = sSdkHost + "/v1/getInfo";
            long starTime = 0;
            long endTime = 0;
            if (com.ss.sys.ces.b_2.b().a) {
                starTime = Calendar.getInstance().getTimeInMillis();
            }
            byte[] data = (byte[]) com.ss.sys.ces.a_2.meta(301, context, null);
            if (com.ss.sys.ces.b_2.b().a) {
                endTime = Calendar.getInstance().getTimeInMillis();
            }
            if (com.ss.sys.ces.b_2.b().a) {
                String info = "[Efficient] selas : " + (endTime - starTime);
            }
            // An empty or missing payload is thrown, so the catch below records status 500 without
            // any post being made.
            if (data == null || data.length <= 0) {
                throw new NullPointerException("NullPointerException");
            }

            Map<String, String> map = new HashMap<>();
            map.put("os", "android");
            map.put("app_id", SdkState.appId + "");
            map.put("version", "1.0.3");
            map.put("version_code", "4");
            map.put("time", sSdkTime);
            int errorCode = 0;
            // code 500 is retried with a growing delay, any other code ends the loop
            for (int i = 0; i < MAX_RETRY_COUNT; i++) {
                String result = HttpHelper.post(sdkInitUrl, map, data);
                JSONObject res = new JSONObject(result);
                errorCode = res.getInt("code");
                if (errorCode == 500) {
                    // The waits are 3, 6 and 9 seconds after the first, second and third 500. The
                    // last wait still runs before the loop gives up with 500 as the status.
                    Thread.sleep(1000 * (i + 1) * 3);
                } else if (errorCode == 200) {
                    SdkState.hasToken = true;
                    SdkState.tokenId = res.getString("token_id");
                    break;
                } else if (errorCode == 202) {
                    SdkState.hasToken = true;
                    SdkState.tokenId = res.getString("token_id");
                    com.ss.sys.ces.a_2.meta(302, context, SdkState.tokenId);
                    break;
                } else {
                    break;
                }
            }
            SdkState.statusCode = errorCode;
        } catch (Throwable e) {
            // Any thrown error is recorded as 500, including a network failure, a reply that is
            // not JSON, or a reply without "code" or "token_id".
            SdkState.statusCode = 500;
        }
        LogCoreUtils.log("Init finish");
        if (callback != null) {
            callback.onValue(SdkState.getResult());
        }
    }
}
