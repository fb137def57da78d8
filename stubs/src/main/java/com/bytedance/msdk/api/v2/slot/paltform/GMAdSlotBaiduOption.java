// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the Baidu network settings of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
    public int downloadAppConfirmPolicy;
    public boolean showDialogOnSkip;
    public boolean useRewardCountdown;
    public boolean cacheVideoOnlyWifi;

    public static class Builder {
        private final GMAdSlotBaiduOption option = new GMAdSlotBaiduOption();

        public Builder setDownloadAppConfirmPolicy(int policy) { option.downloadAppConfirmPolicy = policy; return this; }

        public Builder setShowDialogOnSkip(boolean show) { option.showDialogOnSkip = show; return this; }

        public Builder setUseRewardCountdown(boolean use) { option.useRewardCountdown = use; return this; }

        public Builder setCacheVideoOnlyWifi(boolean only) { option.cacheVideoOnlyWifi = only; return this; }

        public GMAdSlotBaiduOption build() { return option; }
    }
}
