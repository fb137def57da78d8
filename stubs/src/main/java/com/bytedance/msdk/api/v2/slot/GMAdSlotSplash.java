// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a splash slot.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;

public class GMAdSlotSplash extends GMAdSlotBase {
    public boolean splashPreLoad;
    public int timeOut = 3000;
    public int splashButtonType;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }

        public Builder setSplashPreLoad(boolean preLoad) { slot.splashPreLoad = preLoad; return this; }

        public Builder setTimeOut(int timeOut) { slot.timeOut = timeOut; return this; }

        public Builder setSplashButtonType(int type) { slot.splashButtonType = type; return this; }

        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }

        public GMAdSlotSplash build() { return slot; }
    }
}
