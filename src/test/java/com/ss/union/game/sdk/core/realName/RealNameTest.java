/*
 * Robolectric tests of the real-name check and the punishment check. The real-name test drives the
 * SDK's window through submit, which fills in the name and id card, taps the privacy layout and
 * submits. Every outcome is read from the global callback record, which turns each answer into a
 * string in results. The punishment test collects answers in a local list. It checks that the
 * callback fires only once the dialog is confirmed, and that a confirmed punishment is not shown
 * again.
 */
package com.ss.union.game.sdk.core.realName;

import static com.ss.union.game.sdk.core.SdkInitTest.sdkView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.SdkInitTest;
import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 17: real-name checks through the SDK's window, and punishment checks. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * A new test instance gets a fresh list, so each test starts with no answers.
     */
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Turns each answer into one comparable string, "ok valid=<bool> adult=<bool>" or "fail
     * <code>". Once registered as the global callback, it receives the answers of both
     * realNameAuth and fetchDeviceRealName.
     */
    private final LGRealNameCallback record = new LGRealNameCallback() {
        @Override
        public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
            results.add("ok valid=" + isRealNameValid + " adult=" + isAdult);
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            results.add("fail " + errorCode);
        }
    };

    /**
     * Fills in the window and submits, returning once any answer has reached results. Callers must
     * remove that answer before the next call, or the next wait ends at once. The method fails if
     * the window does not appear.
     */
    private void submit(AppDriver driver, String name, String id) {
        LGSDKCore.getRealNameManager().realNameAuth(driver.front);
        assertTrue("the real-name window shows", driver.runUntil(() -> sdkView("lg_rl_name_et") != null, 5_000));
        ((EditText) sdkView("lg_rl_name_et")).setText(name);
        // The card cleared, then only a few digits typed: submit waits for a whole number.
        ((EditText) sdkView("lg_rl_card_et")).setText("");
        ((EditText) sdkView("lg_rl_card_et")).setText(id.substring(0, 4));
        // With 4 of the id's 18 characters typed, submit must stay disabled.
        assertFalse(sdkView("lg_submit_fl").isEnabled());
        ((EditText) sdkView("lg_rl_card_et")).setText(id);
        sdkView("lg_privacy_layout").performClick();
        sdkView("lg_submit_fl").performClick();
        assertTrue(driver.runUntil(() -> !results.isEmpty(), 10_000));
    }

    @Test
    public void invalidThenValidIdThroughTheRealNameWindow() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        // Registered first, so the answers to every call below reach results through record.
        LGSDKCore.getRealNameManager().setGlobalRealNameAuthCallback(record);

        // An id whose check digit is wrong: the stand-in refuses it and the window closes.
        submit(driver, "Zhang San", "110101199003071234");
        // The id with the wrong check digit is answered with error code 40001.
        assertEquals("fail 40001", results.remove(0));
        assertTrue(driver.runUntil(() -> sdkView("lg_rl_name_et") == null, 5_000));

        // A valid adult's id: the device is now verified, and the server says so.
        submit(driver, "Zhang San", "110101199003071233");
        // The submission and the later server fetch must both report a valid adult.
        assertEquals("ok valid=true adult=true", results.remove(0));
        LGSDKCore.getRealNameManager().fetchDeviceRealName(record);
        assertTrue(driver.runUntil(() -> !results.isEmpty(), 10_000));
        assertEquals("ok valid=true adult=true", results.remove(0));
        // Once verified, the window isn't shown again.
        LGSDKCore.getRealNameManager().realNameAuth(driver.front);
        // No runUntil here: the answer, -5001, is already in results when realNameAuth returns.
        assertEquals("fail -5001", results.remove(0));
    }

    @Test
    public void aPunishedRoleSeesItsPunishmentUntilConfirmed() {
        AppDriver driver = SdkInitTest.startAppWithSdk();
        // Punishment lists go into this local list, while failures go into the shared results,
        // which must stay empty to the end.
        List<PunishInfoList> lists = new ArrayList<>();
        LGSDKCore.getGPService().setPunishmentCallback(new LGCheckPunishCallback() {
            @Override
            public void onSuccess(PunishInfoList punishInfoList) {
                lists.add(punishInfoList);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                results.add("fail " + errorCode);
            }
        });
        LGSDKCore.getGPService().requestPunishmentInfoWithRoleId("9001");
        assertTrue(driver.runUntil(() -> sdkView("lg_punish_confirm") != null, 10_000));
        assertEquals("Your role was warned for breaking the game rules.", ((TextView) sdkView("lg_punish_tv_content")).getText().toString());
        assertTrue("the role hears of it only once confirmed", lists.isEmpty());
        sdkView("lg_punish_confirm").performClick();
        // lists is read right after the click with no wait, so confirming delivers the list at
        // once. It holds one punishment, whose id is reported back as confirmed.
        assertEquals(1, lists.get(0).infoList.size());
        int id = lists.get(0).infoList.get(0).punish_info_id;

        LGSDKCore.getGPService().reportPunishmentEvent(id, LGPunishResultEnum.CONFIRMED, null);
        // A condition that never holds just lets the driver run for 500, giving the report time to
        // be handled before the next request.
        driver.runUntil(() -> false, 500);
        LGSDKCore.getGPService().requestPunishmentInfoWithRoleId("9001");
        // The second answer arrives through the same callback as the second entry of lists, with
        // no punishments and no dialog.
        assertTrue(driver.runUntil(() -> lists.size() == 2, 10_000));
        assertTrue(lists.get(1).infoList.isEmpty());
        assertNull("no punishment dialog", sdkView("lg_punish_confirm"));
        assertTrue(results.isEmpty());
    }
}
