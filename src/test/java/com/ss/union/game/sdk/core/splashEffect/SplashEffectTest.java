package com.ss.union.game.sdk.core.splashEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.notification.noon.CheckInNotifyTipActivity;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.init.e.SplashInit;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectBaseActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 18: the SDK config (assets/lg_sdk_config.json) turns on the splash brand effect with the
 * health advice: it plays over the launcher before the main screen, closes when its video ends,
 * and the SDK's init, which waits for it, goes on.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashEffectTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void theBrandEffectWithTheHealthAdvicePlaysBeforeTheMainScreen() {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.front instanceof SplashEffectBaseActivity, 5_000));
        Activity effect = driver.front;
        TextView advice = effect.findViewById(ResourceUtils.getId("lg_splash_effect_game_tips"));
        assertEquals(View.VISIBLE, advice.getVisibility());
        assertTrue(advice.getText().toString().startsWith("Health advice"));

        // The protocol dialog can be tapped once the video has played to its end.
        assertTrue(driver.runUntil(() -> driver.dialogOnFront() != null, 20_000));
        assertTrue(effect.isFinishing());
        assertFalse(driver.resumed.containsKey(MainActivity.class));
        driver.agreeToProtocol();
        assertTrue(driver.runUntilFront(MainActivity.class, 20_000));
        assertTrue(driver.runUntil(() -> driver.debugTipOk() != null, 20_000));
        driver.debugTipOk().performClick();
        assertTrue("the init's splash step ends", driver.runUntil(LGSDKCore::isSdkInitSuccess, 20_000));
    }

    /** Runs after the test above (name order): Robolectric keeps the SDK's statics, so the process start is redone. */
    @Test
    public void theEffectWaitsForTheLauncherWhenAReminderTipOpensFirst() {
        AppDriver driver = new AppDriver();
        ReflectionHelpers.setStaticField(SplashEffectHelper.class, "lifecycleRegistered", false);
        ReflectionHelpers.setStaticField(SplashEffectHelper.class, "finished", false);
        SplashInit.registerLifecycle(driver.app);
        // The check-in reminder's card opens its tip in the new process; its Continue opens the launcher.
        driver.start(new Intent(driver.app, CheckInNotifyTipActivity.class).putExtra("days", 1))
                .findViewById(R.id.ll_continue).performClick();
        assertTrue(driver.runUntil(() -> driver.front instanceof SplashEffectBaseActivity, 5_000));
    }
}
