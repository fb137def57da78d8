// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a FullVideo slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

public class GMAdSlotFullVideo extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotFullVideo slot = new GMAdSlotFullVideo();

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public GMAdSlotFullVideo build() { return slot; }
    }
}
