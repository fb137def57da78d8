package core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that an SDK parameter was copied from the behaviour check's parameter list.
 */
public class ParamCopyCallback {
    public static void onCopied(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        PageStater.onEvent("behaviour_check_param_copy", params);
    }
}
