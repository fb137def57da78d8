/*
 * Robolectric tests of SDK services that answer through callbacks or pages: the GM package
 * activation code page, closing and querying device info, and the app upgrade tip shown by the
 * AppUpgradeInit step. Callbacks append strings to the shared results list. The test waits with
 * runUntil until that list is non-empty, then reads or removes the entry, so each check sees the
 * answer to its own call. The upgrade test saves a game config with GameOptionStore.save before
 * each execute, and then expects the tip built from that config.
 */
package com.ss.union.game.sdk.core.gm_package;

import static com.ss.union.game.sdk.core.SdkInitTest.sdkView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.init.e.AppUpgradeInit;
import com.ss.union.game.sdk.core.SdkInitTest;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.gm_package.ui.GMPackageActivationCodeFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 18: the GM package activation code (the stand-in refuses codes), device info, the app upgrade tip. */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void activationCodeRefusedAndDeviceInfoClosed() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        // The callback only records an activation; a refused code must leave results empty, which
        // is checked below.
        GMPackageActivationCodeFragment.showFragment(() -> results.add("activated"));
        assertTrue(driver.runUntil(() -> sdkView("gm_package_activation_code_et") != null, 5_000));
        ((EditText) sdkView("gm_package_activation_code_et")).setText("ab12");
        // With four characters, commit stays disabled. The six characters set next are what the
        // click below submits.
        assertFalse("commit waits for six characters", sdkView("gm_package_activation_code_commit").isEnabled());
        ((EditText) sdkView("gm_package_activation_code_et")).setText("ab12cd");
        sdkView("gm_package_activation_code_commit").performClick();
        // A refusal shows as the tips view turning visible, waited for up to 10_000, while the
        // page stays open for another try.
        assertTrue("a refused code asks again", driver.runUntil(
                () -> sdkView("gm_package_activation_code_tips") != null && sdkView("gm_package_activation_code_tips").getVisibility() == View.VISIBLE, 10_000));
        assertTrue(results.isEmpty());

        // onFail also appends, as "fail <code>", so a failure still ends the wait and shows up as
        // the value the assertion rejects.
        LGSDKCore.getDeviceInfoService().closeDeviceInfo(new ICloseDeviceInfoCallback() {
            @Override
            public void onSuccess(String message) {
                results.add("closed");
            }

            @Override
            public void onFail(int code, String message) {
                results.add("fail " + code);
            }
        });
        assertTrue(driver.runUntil(() -> !results.isEmpty(), 10_000));
        // remove(0) empties the list again, so the wait after the query waits for its own answer
        // and not this one.
        assertEquals("closed", results.remove(0));
        LGSDKCore.getDeviceInfoService().queryDevicePrivacyInfo(new IQueryDevicePrivacyInfoCallback() {
            @Override
            public void onQuerySuccess(String info) {
                results.add(info);
            }

            @Override
            public void onFail(int code, String message) {
                results.add("fail " + code);
            }
        });
        assertTrue(driver.runUntil(() -> !results.isEmpty(), 10_000));
        // The info string, also given as the assertion message, must contain "closed":true,
        // showing that the close above took effect.
        assertTrue(results.get(0), results.get(0).contains("\"closed\":true"));
    }

    /**
     * The init step with the game config as the server sends it: the tip with cancel, a forced one
     * without. (The once-a-day rule rests on DateUtils.isToday, which is false under Robolectric.)
     */
    @Test
    public void anUpgradeIsOfferedAndAForcedOneCannotBeCancelled() throws Exception {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        // The download URL points at the local test server, whose port comes from the object
        // TestServers.start() returns.
        JSONObject extra = new JSONObject().put("title", "New version").put("version", "2.0")
                .put("download_url", "http://127.0.0.1:" + TestServers.start().port() + "/pbn.apk").put("content", "Faster colouring");
        // The option is wrapped as {"data": {"extra_option": ...}} before parsing, the shape the
        // server sends.
        GameOptionConfig.GameOptionStore.save(GameSDKOption.parse(new JSONObject().put("data", new JSONObject().put("extra_option", extra))));
        new AppUpgradeInit().execute();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_app_upgrade_content") != null, 5_000));
        assertEquals("Faster colouring", ((TextView) sdkView("id_lg_app_upgrade_content")).getText().toString());
        // Cancel must close the tip before the forced case opens its own.
        sdkView("id_lg_app_upgrade_cancel").performClick();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_app_upgrade_content") == null, 5_000));

        // The same extra is reused with force_upgrade added, then saved and run again. The forced
        // tip must show its force button and hide cancel, so it cannot be dismissed that way.
        extra.put("force_upgrade", true);
        GameOptionConfig.GameOptionStore.save(GameSDKOption.parse(new JSONObject().put("data", new JSONObject().put("extra_option", extra))));
        new AppUpgradeInit().execute();
        assertTrue(driver.runUntil(() -> sdkView("id_lg_app_upgrade_update_force") != null, 5_000));
        assertEquals(View.VISIBLE, sdkView("id_lg_app_upgrade_update_force").getVisibility());
        assertEquals(View.GONE, sdkView("id_lg_app_upgrade_cancel").getVisibility());
    }
}
