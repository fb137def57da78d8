package com.ss.union.game.sdk.core.splashEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectBaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: the SDK config (assets/lg_sdk_config.json) turns on the splash brand effect with the
 * health advice: it plays over the launcher before the main screen, closes when its video ends,
 * and the SDK's init, which waits for it, goes on.
 */
@RunWith(RobolectricTestRunner.class)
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
}
