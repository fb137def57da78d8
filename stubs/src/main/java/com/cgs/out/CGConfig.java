// Stand-in for the cloud-game statistics SDK com.cgs.out (not served): holds the config it is given.
package com.cgs.out;

public class CGConfig {
    public String applicationId;
    public String channel;
    public String deviceId;
    public String installId;
    public String userId;
    public int regionType;

    public static class Builder {
        private final CGConfig config = new CGConfig();

        public Builder setApplicationId(String v) {
            config.applicationId = v;
            return this;
        }

        public Builder setChannel(String v) {
            config.channel = v;
            return this;
        }

        public Builder setDeviceId(String v) {
            config.deviceId = v;
            return this;
        }

        public Builder setInstallId(String v) {
            config.installId = v;
            return this;
        }

        public Builder setUserId(String v) {
            config.userId = v;
            return this;
        }

        public Builder setRegionType(int v) {
            config.regionType = v;
            return this;
        }

        public CGConfig build() {
            return config;
        }
    }
}
