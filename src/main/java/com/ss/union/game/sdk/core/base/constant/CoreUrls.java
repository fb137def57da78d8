/*
 * Full request URLs, each built by LGUris.path from a fixed path. Being static final, they read
 * the host only once, when the class first loads. A later change of the host property or of the
 * test environment does not alter them.
 */
package com.ss.union.game.sdk.core.base.constant;

/**
 * Server addresses, all under LGUris' base.
 */
public class CoreUrls {
    public static final String URL_CONFIG = LGUris.path("/game_sdk/light_game/config");

    public static class RealName {
        public static final String URL_GET_ANTI_ADDICTION_INFO = LGUris.path("/game_sdk/light_game/anti_addiction_info");
    }

    public static class DeviceInfo {
        public static final String URL_POST_CLOSE_DEVICE_INFO = LGUris.path("/game_sdk/light_game/device_info/close");
        public static final String URL_POST_QUERY_DEVICE_INFO = LGUris.path("/game_sdk/light_game/device_info/query");
    }
}
