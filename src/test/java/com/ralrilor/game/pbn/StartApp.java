package com.ralrilor.game.pbn;

import android.view.View;

import com.ralrilor.game.pbn.databinding.ActivityMainBinding;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectBaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B -q test -Dtest=StartApp [-Dscreen=splash|main|discovery|events|mine]. Starts the
 * stand-in server and points the app's server setting at it, then starts the app from its launcher
 * intent and walks to the screen named, printing each activity that comes to the front and writing
 * each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "main");
        AppDriver driver = new AppDriver();
        driver.launch();
        if (driver.runUntil(() -> driver.front instanceof SplashEffectBaseActivity, 5_000)) {
            driver.screenshot("splash-effect");
            if (screen.equals("splash-effect")) return;
        }
        driver.runUntil(() -> driver.dialogOnFront() != null || driver.front instanceof MainActivity, 20_000);
        driver.screenshot("splash");
        if (screen.equals("splash")) return;
        driver.agreeToProtocol();
        driver.runUntilFront(MainActivity.class, 20_000);
        if (driver.runUntil(() -> driver.debugTipOk() != null, 20_000)) {
            driver.screenshot("debug-tip");
            if (screen.equals("debug-tip")) return;
            driver.debugTipOk().performClick();
        }
        driver.runUntil(() -> false, 3_000);
        driver.screenshot("main");
        ActivityMainBinding bar = ((MainActivity) driver.front).getBinding();
        View tab = screen.equals("discovery") ? bar.ivDaily : screen.equals("events") ? bar.ivEvents
                : screen.equals("mine") ? bar.ivMyWork : null;
        if (tab == null) return;
        tab.performClick();
        driver.runUntil(() -> false, 3_000);
        driver.screenshot(screen);
    }
}
