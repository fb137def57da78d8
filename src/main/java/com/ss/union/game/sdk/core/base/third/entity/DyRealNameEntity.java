package com.ss.union.game.sdk.core.base.third.entity;

import org.json.JSONObject;

/**
 * The result of a real-name check through the Douyin account.
 */
public class DyRealNameEntity {
    public boolean has_identify_validated;
    public boolean is_adult;

    public void parse(JSONObject data) {
        if (data == null) {
            return;
        }
        has_identify_validated = data.optBoolean("has_identify_validated");
        is_adult = data.optBoolean("is_adult");
    }
}
