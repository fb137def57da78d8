/*
 * Intercepts successful network responses and turns a body carrying code 10404 into a failure
 * before the caller sees it. onCallSuccess checks the body by type. A String is parsed as JSON and
 * its "code" read, while NoxToken and LoginBean bodies give the code through getCode. On 10404 the
 * callback gets onFailure with an AccountApiException and onResponse is skipped. Every other code,
 * body type or null body reaches onResponse unchanged.
 */
package app.core;

import com.ralrilor.casLogin.bean.pojo.LoginBean;
import com.ralrilor.casLogin.bean.pojo.NoxToken;
import com.ralrilor.casnetlib.core.BaseNetworkCaller;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 抽象统一Response处理类
 */
public abstract class ApiResponseHandler extends BaseNetworkCaller {

    @Override
    public <T> void onCallSuccess(Call<T> call, Response<T> response, ApiCallback<T> callback) {
        T resultBody = response.body();
        if (resultBody instanceof String) {
            try {
                JSONObject jsonObject = new JSONObject((String) resultBody);
                // optInt yields 0 when "code" is missing, so such bodies pass through to
                // onResponse.
                int errorCode = jsonObject.optInt("code");
                if (errorCode == 10404){
                    callback.onFailure(call, new AccountApiException("RefreshToken 过期" + response.message(), 10404));
                    return;
                }
            } catch (JSONException e) {
                // A String body that is not valid JSON is only logged and is still delivered
                // through onResponse.
                e.printStackTrace();
            }
        } else if (resultBody instanceof NoxToken) {
            NoxToken user = (NoxToken) resultBody;
            if (user.getCode() == 10404){
                callback.onFailure(call, new AccountApiException("RefreshToken 过期" + response.message(), 10404));
                return;
            }
        } else if (resultBody instanceof LoginBean) {
            LoginBean user = (LoginBean) resultBody;
            if (user.getCode() == 10404){
                callback.onFailure(call, new AccountApiException("RefreshToken 过期" + response.message(), 10404));
                return;
            }
        }


        callback.onResponse(call, response);
    }
}
