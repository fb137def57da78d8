package com.ss.union.game.sdk.core.base.debug;

import static com.ss.union.game.sdk.core.SdkInitTest.sdkView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.SdkInitTest;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the debug pages open over the app and show their content; the behaviour check's config. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void debugPagesOpen() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        LGSDKCore.getDebugService().showSdkVersion();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_fragment_sdk_version_content") != null, 5_000));
        assertTrue(((TextView) sdkView("id_lg_fragment_sdk_version_content")).getText().length() > 0);
        sdkView("id_lg_fragment_sdk_version_close").performClick();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_fragment_sdk_version_content") == null, 5_000));

        LGSDKCore.getDebugService().showErrorCodeList();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") != null, 5_000));
        sdkView("lg_error_code_fragment_close").performClick();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") == null, 5_000));

        LGSDKCore.getDebugService().showTestTools();
        assertTrue(driver.runUntil(() -> sdkView("hostSegControl") != null, 5_000));
        sdkView("close_button").performClick();
        LGSDKCore.getDebugService().showAutomaticDetection();
        assertTrue(driver.runUntil(() -> sdkView("lg_automatic_detection_detail_list_view") != null, 5_000));
    }

    /**
     * The shipped SDK config runs the SDK in debug mode: the behaviour checks start with the SDK,
     * with no release config to fetch, and their float view over the main screen opens the
     * error code list.
     */
    @Test
    public void theBehaviourCheckFloatsOverTheAppInDebugMode() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        int errorCodes = ResourceUtils.getId("lg_float_view_error_code");
        assertTrue(driver.runUntil(() -> driver.viewInWindows(errorCodes) != null, 10_000));
        assertFalse(BehaviourConfigManager.isEnabled());
        driver.viewInWindows(errorCodes).performClick();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") != null, 5_000));
    }
}
