// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a native (feed) slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

public class GMAdSlotNative extends GMAdSlotBase {
    public Object admobNativeAdOptions;
    public int adStyleType;
    public int adCount = 1;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }

        public Builder setAdmobNativeAdOptions(Object options) { slot.admobNativeAdOptions = options; return this; }

        public Builder setAdStyleType(int type) { slot.adStyleType = type; return this; }

        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }

        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public GMAdSlotNative build() { return slot; }
    }
}
