// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a rewarded video slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

import java.util.HashMap;
import java.util.Map;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    public String rewardName;
    public int rewardAmount;
    public final Map<String, String> extra = new HashMap<>();

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        public Builder setRewardName(String name) { slot.rewardName = name; return this; }

        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }

        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }

        public Builder setExtraObject(String key, String value) { slot.extra.put(key, value); return this; }

        public GMAdSlotRewardVideo build() { return slot; }
    }
}
