package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * What a GM package keeps: its pack record id (the "pack_record_id" of the SDK config file, empty
 * in an ordinary package) and the activation code the player entered.
 */
public class GmPackageRecord {
    private static final String PREFS_NAME = "lg_gm_package";
    private static final String KEY_ACTIVATION_CODE = "activation_code";
    private static String packRecordId;

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveActivationCode(String code) {
        prefs().edit().putString(KEY_ACTIVATION_CODE, code).apply();
    }

    public static String getActivationCode() {
        return prefs().getString(KEY_ACTIVATION_CODE, "");
    }

    public static synchronized String getPackRecordId() {
        if (packRecordId == null) {
            packRecordId = "";
            try (InputStream in = AppContext.getContext().getAssets().open(ConfigManager.CONFIG_FILE)) {
                byte[] data = new byte[in.available()];
                int n = in.read(data);
                packRecordId = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8")).optString("pack_record_id");
            } catch (Exception ignored) {
            }
        }
        return packRecordId;
    }
}
