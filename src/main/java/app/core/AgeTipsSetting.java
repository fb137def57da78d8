/*
 * Reads the age-badge settings once from the SDK config asset and caches them in a process-wide
 * singleton. Later calls to get return the same object, whatever context they pass.
 */
package app.core;

import android.content.Context;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * The age badge of the SDK config file: "age_tips" (shown or not) and "age_tips_level" (8, 12 or
 * 16).
 */
public class AgeTipsSetting {
    private static AgeTipsSetting instance;
    private final boolean show;
    public final int ageLevel;

    private AgeTipsSetting(boolean show, int ageLevel) {
        this.show = show;
        this.ageLevel = ageLevel;
    }

    /**
     * Synchronized so that only one thread parses the file. Any failure, such as a missing asset
     * or bad JSON, is swallowed and leaves an empty object, so the badge is off and the level is
     * 0.
     */
    public static synchronized AgeTipsSetting get(Context context) {
        if (instance == null) {
            JSONObject config = new JSONObject();
            try (InputStream in = context.getAssets().open(ConfigManager.CONFIG_FILE)) {
                // The buffer is sized by available() and filled with a single read. A read of -1
                // is clamped to length 0, and parsing that empty text throws, which also gives the
                // defaults.
                byte[] data = new byte[in.available()];
                int n = in.read(data);
                config = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
            } catch (Exception ignored) {
            }
            instance = new AgeTipsSetting(config.optBoolean("age_tips", false), config.optInt("age_tips_level", 0));
        }
        return instance;
    }

    public boolean shouldShow() {
        return show;
    }
}
