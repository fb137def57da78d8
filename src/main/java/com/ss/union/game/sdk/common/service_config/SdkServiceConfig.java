/*
 * Holds the process-wide set of component switch objects and fills them from a server data object.
 * parse finds the "service_config" object, then passes each named section (core, service, account,
 * pay, ad) to the matching config's own parse. A section that is absent reaches that parse as
 * null, which leaves its fields unchanged.
 */
package com.ss.union.game.sdk.common.service_config;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.common.util.logger.Logger;

import org.json.JSONObject;

@Keep
public class SdkServiceConfig {

    /**
     * Created eagerly with every switch false, so readers get defaults before any parse runs.
     */
    public CoreComponentConfig coreComponentConfig = new CoreComponentConfig();
    public ServiceComponentConfig serviceComponentConfig = new ServiceComponentConfig();
    public AccountComponentConfig accountComponentConfig = new AccountComponentConfig();
    public PayComponentConfig payComponentConfig = new PayComponentConfig();
    public AdComponentConfig adComponentConfig = new AdComponentConfig();

    private SdkServiceConfig() {

    }

    public static SdkServiceConfig getDefault() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static SdkServiceConfig INSTANCE = new SdkServiceConfig();

        private InstanceHolder() {

        }
    }

    /**
     * Example: {"service_config": {"ad": {"unity_disabled": true}}} sets only
     * adComponentConfig.unityDisabled; the other four configs receive null and keep their values.
     */
    public void parse(JSONObject dataObject) {

        if (dataObject == null) {
            Logger.d("dataObject is null");
            return;
        }

        // Without this section nothing is parsed and all earlier values stay.
        JSONObject serviceConfig = dataObject.optJSONObject("service_config");
        if (serviceConfig == null) {
            Logger.d("serviceConfig is null");
            return;
        }

        JSONObject coreJsonObject = serviceConfig.optJSONObject("core");
        this.coreComponentConfig.parse(coreJsonObject);

        JSONObject serviceJsonObject = serviceConfig.optJSONObject("service");
        this.serviceComponentConfig.parse(serviceJsonObject);

        JSONObject accountJsonObject = serviceConfig.optJSONObject("account");
        this.accountComponentConfig.parse(accountJsonObject);

        JSONObject payJsonObject = serviceConfig.optJSONObject("pay");
        this.payComponentConfig.parse(payJsonObject);

        JSONObject adJsonObject = serviceConfig.optJSONObject("ad");
        this.adComponentConfig.parse(adJsonObject);
    }
}
