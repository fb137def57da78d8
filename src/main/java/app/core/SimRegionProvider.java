/*
 * Rule that writes the SIM card's country ISO code into a JSON object under the key sim_region.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimRegionProvider extends JsonRule {
    public final Context context;

    public SimRegionProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean parse(JSONObject param) throws JSONException {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取SIM卡运营商的国家代码
        String simCountryIso = telephonyManager.getSimCountryIso();
        // parse returns true whatever value the SIM reports.
        JsonHelper.putString(param, "sim_region", simCountryIso);
        return true;
    }
}
