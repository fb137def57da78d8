package app.core;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * An error an SDK API returned to the game, with extra fields for the report; it is also shown in
 * debug builds.
 */
public class ApiErrorEntity extends ErrorInfo {
    public boolean showDebug;
    public final Map<String, Object> extras = new HashMap<>();

    public static ApiErrorEntity create(String type, String module, String code, String message) {
        ApiErrorEntity entity = new ApiErrorEntity();
        entity.type = type;
        entity.module = module;
        entity.code = code;
        entity.message = message;
        entity.solution = "";
        entity.warningDoc = "";
        entity.showDebug = ConfigManager.AppConfig.isDebug();
        return entity;
    }
}
