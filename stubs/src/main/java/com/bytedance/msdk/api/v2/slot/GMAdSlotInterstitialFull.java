// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a InterstitialFull slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public GMAdSlotInterstitialFull build() { return slot; }
    }
}
