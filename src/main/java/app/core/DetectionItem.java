package app.core;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant.DetectionState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of checks of the automatic detection (init, ad, ...): the checks not passed yet are
 * its errors, and it passes once none is left.
 */
public class DetectionItem {
    public String name;
    public String title;
    /** Set once the group's checks have been added. */
    public boolean skipped;
    private final List<String> errors = new ArrayList<>();
    private DetectionState state = DetectionState.FAIL;

    public DetectionItem(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public void addCheckItem(String content) {
        if (!errors.contains(content)) {
            errors.add(content);
        }
        skipped = true;
    }

    public void setResult(String content, DetectionState result) {
        if (result == DetectionState.PASS) {
            errors.remove(content);
        } else if (!errors.contains(content)) {
            errors.add(content);
        }
        state = errors.isEmpty() ? DetectionState.PASS : DetectionState.FAIL;
    }

    public DetectionState getState() {
        return state;
    }

    public List<String> getErrors() {
        return errors;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("title", title);
            json.put("state", state.name());
            json.put("errors", new JSONArray(errors));
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The item as toJson writes it; an unknown state reads as FAIL. */
    public static DetectionItem fromJson(JSONObject json) {
        DetectionItem item = new DetectionItem(json.optString("name"), json.optString("title"));
        JSONArray array = json.optJSONArray("errors");
        for (int i = 0; array != null && i < array.length(); i++) {
            item.errors.add(array.optString(i));
        }
        item.state = "PASS".equals(json.optString("state")) ? DetectionState.PASS : DetectionState.FAIL;
        return item;
    }
}
