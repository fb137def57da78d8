package com.ralrilor.game.pbn;

import android.view.View;
import android.widget.TextView;

import com.ralrilor.game.pbn.databinding.ActivityMainBinding;
import com.ralrilor.game.pbn.modules.discovery.SubsTest;
import com.ralrilor.game.pbn.modules.events.EventStampTest;
import com.ralrilor.game.pbn.modules.fillcolor.Colouring;
import com.ralrilor.game.pbn.modules.fillcolor.FinishedTest;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectBaseActivity;
import com.ralrilor.game.pbn.notification.MorningReminderTest;
import com.ralrilor.game.pbn.notification.morning.MorningNotifyTipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.RewardConfig;

/**
 * The start command (README): mvn -B -q test -Dtest=StartApp [-Dscreen=NAME], NAME one of README's "Screens". Starts the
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
        if (driver.runUntil(() -> driver.front instanceof SplashEffectBaseActivity && driver.front.getWindow().getDecorView().getWidth() > 0, 5_000)) {
            driver.screenshot("splash-effect");
            if (screen.equals("splash-effect")) return;
        }
        driver.runUntil(() -> driver.dialogOnFront() != null || driver.front instanceof MainActivity, 20_000);
        driver.screenshot("splash");
        if (screen.equals("splash")) return;
        driver.agreeToProtocol();
        driver.runUntilFront(MainActivity.class, 20_000);
        if (driver.runUntil(() -> driver.debugTipOk() != null && driver.debugTipOk().getWidth() > 0, 20_000)) {
            driver.screenshot("debug-tip");
            if (screen.equals("debug-tip")) return;
            driver.debugTipOk().performClick();
        }
        driver.runUntil(() -> false, 3_000);
        driver.screenshot("main");
        driver.closeTodaysRecommendation();
        if (LibraryScreens.walk(driver, (MainActivity) driver.front, screen)) return;
        if (Colouring.walk(driver, (MainActivity) driver.front, screen)) return;
        if (SdkScreens.walk(driver, (MainActivity) driver.front, screen)) return;
        if (FinishedTest.walk(driver, (MainActivity) driver.front, screen)) return;
        if (EventStampTest.walk(driver, (MainActivity) driver.front, screen)) return;
        if (MineWalks.walk(driver, (MainActivity) driver.front, screen)) return;
        ActivityMainBinding bar = ((MainActivity) driver.front).getBinding();
        if (screen.endsWith("subs")) {
            subscriptionDialogs(driver, screen);
            return;
        }
        if (screen.equals("morning-tip")) {
            morningTip(driver);
            return;
        }
        View tab = screen.equals("mine") ? bar.ivMyWork : null;
        if (tab == null) return;
        tab.performClick();
        driver.runUntil(() -> false, 3_000);
        driver.screenshot(screen);
    }

    /** subs: the album page's subscribe button tapped the first time; cancel-subs: tapped again, subscribed. */
    private static void subscriptionDialogs(AppDriver driver, String screen) throws Exception {
        TextView subscribe = SubsTest.openAlbum(driver, (MainActivity) driver.front).findViewById(R.id.tv_subs_theme);
        driver.runUntil(() -> false, 2_000);
        subscribe.performClick();
        driver.runUntil(() -> false, 1_000);
        driver.screenshot("subs");
        if (screen.equals("subs")) return;
        AppDriver.showingDialog().findViewById(R.id.tv_continue).performClick();
        driver.runUntil(() -> false, 1_000);
        subscribe.performClick();
        driver.runUntil(() -> false, 1_000);
        driver.screenshot("cancel-subs");
    }

    /** morning-tip: the app left, its morning reminder at 8:40 to 8:49 shows its card's tip. */
    private static void morningTip(AppDriver driver) throws Exception {
        // The remote config, not served here, turns the morning card on (NotificationCardConfig).
        RewardConfig.INSTANCE.getNotificationCard().setMorning(true);
        MorningReminderTest.leaveApp(driver);
        MorningReminderTest.nextMorning(driver).fullScreenIntent.send();
        driver.runUntil(() -> driver.front instanceof MorningNotifyTipActivity, 5_000);
        driver.runUntil(() -> false, 1_000);
        driver.screenshot("morning-tip");
    }
}
