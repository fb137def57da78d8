package core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The vapp tool a tool query found: the "data" object of the answer.
 */
public class ToolResult {
    public JSONObject data;

    public static ToolResult fromJson(@Nullable JSONObject object) {
        ToolResult result = new ToolResult();
        result.data = object;
        return result;
    }
}
