/*
 * Drives the app from its launcher under Robolectric and checks what the protocol dialog leads to.
 * Agreeing on the first start brings MainActivity to the front and finishes the splash, while
 * refusing finishes the splash and starts nothing. Each test builds its own AppDriver. The second
 * launch in the agree test waits for the main screen without touching any dialog, so it relies on
 * the agreement stored by the first launch.
 */
package com.ralrilor.game.pbn.modules.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.splash.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the protocol dialog on the first start, agree or refuse, and later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once before any test of the class, so every launch below finds the servers already
        // up.
        TestServers.start();
    }

    private static Dialog protocolDialog(AppDriver driver) {
        // The poll's result is ignored; on a timeout dialogOnFront gives null and the caller's
        // assertNotNull reports it.
        driver.runUntil(() -> driver.dialogOnFront() != null, 20_000);
        return driver.dialogOnFront();
    }

    @Test
    public void agreeingOpensTheMainScreenAndLaterStartsSkipTheDialog() {
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = protocolDialog(driver);
        assertNotNull("the protocol dialog shows on the first start", dialog);
        dialog.findViewById(R.id.tv_continue).performClick();
        assertTrue(driver.runUntilFront(MainActivity.class, 20_000));
        assertTrue(splash.isFinishing());

        // A second launch in the same test: the agreement is already stored, so no dialog is
        // expected and the splash goes straight on to the main screen.
        AppDriver again = new AppDriver();
        Activity second = again.launch();
        assertTrue(again.runUntilFront(MainActivity.class, 20_000));
        assertTrue(second.isFinishing());
    }

    @Test
    public void refusingClosesTheSplash() {
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch();
        Dialog dialog = protocolDialog(driver);
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The refusal finishes the splash asynchronously, so it is polled for up to five seconds.
        assertTrue(driver.runUntil(splash::isFinishing, 5_000));
        assertFalse(driver.front instanceof MainActivity);
        // No start intent is queued on the application, so the refusal opened no other screen.
        assertNull(org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity());
    }
}
