/*
 * Each public method sends one PageStater event with a fixed name; the detail and doc events carry
 * type, module and code in a new map, the list event an empty map.
 */
package core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how the behaviour check's error pages and help documents are used.
 */
public class DocHelper {
    public static void onListShown() {
        PageStater.onEvent("behaviour_check_list_show", new HashMap<String, String>());
    }

    public static void onDetailShown(String type, String module, String code) {
        PageStater.onEvent("behaviour_check_detail_show", params(type, module, code));
    }

    public static void onDocClicked(String type, String module, String code) {
        PageStater.onEvent("behaviour_check_doc_click", params(type, module, code));
    }

    /**
     * A null argument is stored as a null value, since HashMap accepts null.
     */
    private static Map<String, String> params(String type, String module, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("module", module);
        params.put("code", code);
        return params;
    }
}
