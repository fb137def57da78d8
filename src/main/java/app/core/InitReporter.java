/*
 * Reports the current real-name verification state as an analytics event during initialization.
 * reportInitialization reads that state from the device store when ConfigManager reports no-user
 * login, or from UserAccountStore otherwise. It maps the state to "adult", "minor" or "unnamed"
 * and sends it through PageStater under the initialization event name, with the key
 * initialization_realname_status.
 */
package app.core;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化事件
 */
public class InitReporter {

    /**
     * 初始化事件名
     */
    private static final String EVENT_NAME = "ohayoo_sdk_initialization";

    public static void reportInitialization() {
        reportCurrentStatus();
    }

    /**
     * 发送Event数据
     *
     * @param status 实名认证状态
     */
    private static void sendRealnameStatus(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("initialization_realname_status", status);
        PageStater.onEvent(EVENT_NAME, map);
    }

    /**
     * 上报分别实名认证成年/未成年/无实名
     */
    private static void reportStatus(boolean hasRealNamed, boolean isAdult) {
        // isAdult only matters once verification is done; an unverified user is reported as
        // unnamed whatever isAdult holds.
        if (hasRealNamed) {
            if (isAdult) {
                reportAdultStatus();
            } else {
                reportMinorStatus();
            }
        } else {
            reportUnnamedStatus();
        }
    }

    /**
     * 上报当前实名认证状态
     */
    private static void reportCurrentStatus() {
        boolean isDoneRealName;
        boolean isAdult;
        // When isNoUserLogin is true, the device-level record is read instead of the account
        // record.
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            isDoneRealName = RealNameHelper.RealNameDeviceStore.isDeviceHasDone();
            isAdult = RealNameHelper.RealNameDeviceStore.isDeviceAdult();
        } else {
            isDoneRealName = UserAccountStore.isIdentifyValidated();
            isAdult = UserAccountStore.isAdult();
        }
        reportStatus(isDoneRealName, isAdult);
    }

    /**
     * 已实名认证成年
     */
    private static void reportAdultStatus() {
        sendRealnameStatus("adult");
    }

    /**
     * 已实名认证未成年
     */
    private static void reportMinorStatus() {
        sendRealnameStatus("minor");
    }

    /**
     * 无实名认证
     */
    private static void reportUnnamedStatus() {
        sendRealnameStatus("unnamed");
    }

}
