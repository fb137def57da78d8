/*
 * Sends an entered activation code to the activation-verify endpoint, together with the package
 * name and the pack record id, and reports the outcome through a VerifyCallback. The JSON body of
 * a successful response is never read, so any success from the downloader counts as a passed
 * verification. Error codes and messages are passed through unchanged.
 */
package com.ss.union.game.sdk.core.gm_package.data.remote;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import app.core.ActivationCodeRequester;
import app.core.GmPackageRecord;
import app.core.GmPackageUrls;
import app.core.JsonDataCallback;
import app.core.VerifyCallback;

import org.json.JSONObject;

public class ActivationCodeVerifier implements ActivationCodeRequester {
    @Override
    public void verify(String code, VerifyCallback callback) {
        NetFacade.createDownloader(GmPackageUrls.ACTIVATION_VERIFY).addParam("package", ConfigManager.PackageConfig.getPackageName())
                 .addParam("active_code", code).addParam("pack_record_id", GmPackageRecord.getPackRecordId())
                 .jsonData(new JsonDataCallback() {
                     @Override
                     public void onSuccess(JSONObject resp) {
                         // The callback may be null; the result is then dropped without notice.
                         if (callback != null) {
                             callback.onSuccess();
                         }
                     }

                     @Override
                     public void onError(int code, String message) {
                         if (callback != null) {
                             callback.onFail(code, message);
                         }
                     }
                 });
    }
}
