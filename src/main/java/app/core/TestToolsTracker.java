/*
 * Reports actions on a test tools page as analytics events through PageStater.onEvent, all under
 * one fixed category. Each public method sends a single-entry map. Sandbox-manager clicks and
 * scene-mock clicks share helpers that fix the key, with the public method choosing the value.
 */
package app.core;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class TestToolsTracker {

    private static final String eventCategory = "ohayoo_sdk_test_tools";

    public static void trackTestToolsShow() {
        // One key and one value per event: this sends {test_tools_show=main_show}.
        Map<String, String> data = new HashMap<>();
        data.put("test_tools_show", "main_show");
        PageStater.onEvent(eventCategory, data);
    }

    /**
     * 沙盒管理区
     */
    private static void trackSandboxManagerClick(String clickType) {
        // A new map per call, so events never share entries; for example,
        // trackClearAllSandboxClick sends {sandbox_manager_btn_click=clear_all_sandbox_click}.
        Map<String, String> data = new HashMap<>();
        data.put("sandbox_manager_btn_click", clickType);
        PageStater.onEvent(eventCategory, data);
    }

    public static void trackClearLocalAccountClick() {
        trackSandboxManagerClick("clear_local_account_click");
    }

    public static void trackClearLocalDeviceClick() {
        trackSandboxManagerClick("clear_local_device_click");
    }

    public static void trackClearAllSandboxClick() {
        trackSandboxManagerClick("clear_all_sandbox_click");
    }

    /**
     * 场景Mock
     */
    private static void trackSceneMockClick(String clickType) {
        // Same shape as the sandbox helper but keyed scene_mock_click, so the two click groups
        // stay separable in the data.
        Map<String, String> data = new HashMap<>();
        data.put("scene_mock_click", clickType);
        PageStater.onEvent(eventCategory, data);
    }

    public static void trackOnlineClick() {
        trackSceneMockClick("online_click");
    }

    public static void trackSandboxClick() {
        trackSceneMockClick("sandbox_click");
    }

    public static void trackBoeClick() {
        trackSceneMockClick("boe_click");
    }

    public static void trackAntiaddictionMockClick() {
        trackSceneMockClick("antiaddiction_mock_click");
    }

    public static void trackLoginMockClick() {
        trackSceneMockClick("login_mock_click");
    }

}
