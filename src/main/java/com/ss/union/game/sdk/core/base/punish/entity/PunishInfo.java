/*
 * One punishment entry parsed from JSON. A null object leaves the fields as they were; a missing
 * id becomes 0 and missing tips become "".
 */
package com.ss.union.game.sdk.core.base.punish.entity;

import org.json.JSONObject;

/**
 * 一条处罚信息，punish_info_id 2002 为警告，2001 为封禁
 */
public class PunishInfo {
    public int punish_info_id;
    public String dialog_tips;

    public void parse(JSONObject data) {
        if (data == null) {
            return;
        }
        punish_info_id = data.optInt("punish_info_id");
        dialog_tips = data.optString("dialog_tips");
    }

    @Override
    public String toString() {
        return "PunishInfo{punish_info_id=" + punish_info_id + ", dialog_tips='" + dialog_tips + "'}";
    }
}
