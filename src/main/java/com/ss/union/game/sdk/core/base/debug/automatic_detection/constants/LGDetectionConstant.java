/*
 * Fixed names for the automatic detection: the kinds of check, each with a report key and a
 * display name, and the two results a check can have.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

/**
 * 自动化检测的检测类型与检测状态
 */
public class LGDetectionConstant {

    /**
     * key 为上报与报告中的名称，value 为展示名称
     */
    public enum DetectionType {
        INIT("init", "初始化"),
        AD("ad", "广告"),
        APP_LOG("app_log", "深度转化"),
        PRIVACY("privacy", "隐私"),
        ACCOUNT("account", "账号");

        private final String key;
        private final String value;

        DetectionType(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A check either passes or fails; there is no third state.
     */
    public enum DetectionState {
        PASS,
        FAIL
    }
}
