/*
 * Holds the punishment entries parsed from a JSON array, one PunishInfo per array element in array
 * order. parse appends to infoList rather than replacing it, so calling it twice on the same
 * object keeps the earlier entries.
 */
package com.ss.union.game.sdk.core.base.punish.entity;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处罚信息列表{@link PunishInfo}，
 * 优先处罚id：2002
 * 次优封禁玩家：2001
 */
public class PunishInfoList {

    public List<PunishInfo> infoList = new ArrayList<>();

    public void parse(JSONArray jsonArray) {
        // A null array leaves infoList unchanged.
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    PunishInfo punishInfo = new PunishInfo();
                    punishInfo.parse(jsonObject);
                    infoList.add(punishInfo);
                }

            } catch (Exception e) {
                Logger.d("checkPunishInfo() exception" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public String toString() {
        return "PunishInfoList{" +
                "infoList=" + infoList +
                '}';
    }
}
