/*
 * Supplies two JSON objects and two JSON arrays, one from each getter.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonPayloadProvider {
    JSONObject getObjectConfig();

    JSONObject getObjectExtras();

    JSONArray getArrayItems();

    JSONArray getArrayTags();
}
