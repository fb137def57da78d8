// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the init settings.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public String appId;
    public String appName;
    public String publisherDid;
    public boolean debug;
    public boolean openAdnTest;
    public GMPangleOption pangleOption;
    public GMPrivacyConfig privacyConfig;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }

        public Builder setAppName(String appName) { config.appName = appName; return this; }

        public Builder setPublisherDid(String did) { config.publisherDid = did; return this; }

        public Builder setDebug(boolean debug) { config.debug = debug; return this; }

        public Builder setOpenAdnTest(boolean open) { config.openAdnTest = open; return this; }

        public Builder setPangleOption(GMPangleOption option) { config.pangleOption = option; return this; }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) { config.privacyConfig = privacyConfig; return this; }

        public GMAdConfig build() { return config; }
    }
}
