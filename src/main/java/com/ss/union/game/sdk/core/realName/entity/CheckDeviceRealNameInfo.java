/*
 * parse copies five keys of a server answer into public fields; optBoolean, optString and optInt
 * give false, an empty string and 0 for any missing or mistyped key.
 */
package com.ss.union.game.sdk.core.realName.entity;

import org.json.JSONObject;

/**
 * The device's real-name state as the server reports it.
 */
public class CheckDeviceRealNameInfo {
    public static final int OHAYOO_REAL_NAME_CONNECTION = 1;
    public static final int DOU_YIN_REAL_NAME_CONNECTION = 2;

    public boolean is_identify_validated;
    public boolean is_adult;
    public boolean show_link_tips;
    public String link_tips;
    public int identify_source;

    public void parse(JSONObject data) {
        // A null object leaves every field as it was, so a reused instance keeps its earlier
        // values.
        if (data == null) {
            return;
        }
        is_identify_validated = data.optBoolean("is_identify_validated");
        is_adult = data.optBoolean("is_adult");
        show_link_tips = data.optBoolean("show_link_tips");
        link_tips = data.optString("link_tips");
        identify_source = data.optInt("identify_source");
    }
}
