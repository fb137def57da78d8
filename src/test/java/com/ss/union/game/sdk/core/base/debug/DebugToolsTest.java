/*
 * Robolectric tests that start the app with the SDK, open the SDK's debug pages and check them by
 * the views they add and remove. Each test gets its driver from SdkInitTest.startAppWithSdk and
 * looks views up by name with sdkView. A null from sdkView is taken to mean the view is gone.
 * Every check waits with runUntil for a view to appear or vanish instead of reading it at once.
 */
package com.ss.union.game.sdk.core.base.debug;

import static com.ss.union.game.sdk.core.SdkInitTest.sdkView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.SdkInitTest;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.RegularConfigFetcher;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the debug pages open over the app and show their content; the behaviour check's config. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /**
     * Runs once before any test of the class, so the servers are up before a test starts the app.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Opens four pages in turn. Each of the first two is closed with its own close view, and the
     * test waits for its content to be gone before opening the next, so a lookup never finds a
     * view left over from an earlier page.
     */
    @Test
    public void debugPagesOpen() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        LGSDKCore.getDebugService().showSdkVersion();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_fragment_sdk_version_content") != null, 5_000));
        // The version page must show some text, not merely exist.
        assertTrue(((TextView) sdkView("id_lg_fragment_sdk_version_content")).getText().length() > 0);
        sdkView("id_lg_fragment_sdk_version_close").performClick();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_fragment_sdk_version_content") == null, 5_000));

        LGSDKCore.getDebugService().showErrorCodeList();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") != null, 5_000));
        sdkView("lg_error_code_fragment_close").performClick();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") == null, 5_000));

        LGSDKCore.getDebugService().showTestTools();
        assertTrue(driver.runUntil(() -> sdkView("hostSegControl") != null, 5_000));
        // The test tools page is closed without waiting for it to go; the detection page after it
        // is only checked to appear.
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
        // The float view is found by its resource id with viewInWindows rather than by sdkView,
        // and is given the longer 10_000 limit.
        int errorCodes = ResourceUtils.getId("lg_float_view_error_code");
        assertTrue(driver.runUntil(() -> driver.viewInWindows(errorCodes) != null, 10_000));
        // Read only after the float view has shown, so it reflects the state once the checks are
        // running.
        assertFalse(BehaviourConfigManager.isEnabled());
        driver.viewInWindows(errorCodes).performClick();
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") != null, 5_000));
    }

    /**
     * An ad error whose converted code the rules list joins the error code list; tapping its entry
     * opens the detail, where the heading over the message names the cause.
     */
    @Test
    public void anErrorCodesDetailHeadsTheMessageAsTheCause() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        // Waits for the behaviour check to be initialized before the rules are set and the error
        // is handled.
        assertTrue(driver.runUntil(BehaviourCheck::isInitialized, 10_000));
        // The error handled next must convert to a code listed in these rules for it to join the
        // error code list.
        RegularConfigFetcher.setRegularConfig("{\"errorCode\":{\"广告\":{\"A0390203\":\"参数错误\"}}}");
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "参数错误"));
        LGSDKCore.getDebugService().showErrorCodeList();
        // getChildCount() > 1 makes sure getChildAt(1), tapped next, exists.
        assertTrue(driver.runUntil(() -> sdkView("lg_error_code_list_view") != null
                && ((ExpandableListView) sdkView("lg_error_code_list_view")).getChildCount() > 1, 5_000));
        ((ExpandableListView) sdkView("lg_error_code_list_view")).getChildAt(1).performClick();
        assertTrue(driver.runUntil(() -> sdkView("lg_err_detail") != null, 5_000));
        // The detail shows the message that was passed to handleError, and lg_error_way holds the
        // heading above it.
        assertEquals("参数错误", ((TextView) sdkView("lg_err_detail")).getText().toString());
        assertEquals("错误原因", ((TextView) sdkView("lg_error_way")).getText().toString());
    }
}
