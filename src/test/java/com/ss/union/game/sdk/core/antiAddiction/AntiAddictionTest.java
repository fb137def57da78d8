package com.ss.union.game.sdk.core.antiAddiction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.SdkInitTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 17: device anti-addiction from the SDK's init: an unverified player plays the minor's daily time, then is blocked. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The clock runs on minute by minute while the game is played. */
    private static void playFor(int minutes) {
        for (int i = 0; i < minutes; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void anUnverifiedPlayerIsBlockedWhenTheDailyTimeRunsOut() {
        List<Integer> results = new CopyOnWriteArrayList<>();
        LGSDKCore.setLGAntiAddictionResultCallback(results::add);
        AppDriver driver = SdkInitTest.startAppWithSdk();
        assertTrue("allowed while time is left", driver.runUntil(() -> results.contains(1), 10_000));
        playFor(30);
        assertFalse(results.contains(2));
        // sdk.json gives minors 60 minutes a day, counted down in ticks of 59 seconds.
        playFor(33);
        assertTrue("blocked once the time is used up", driver.runUntil(() -> results.contains(2), 5_000));
        ArrayList<View> found = new ArrayList<>();
        AppDriver.showingDialog().getWindow().getDecorView().findViewsWithText(found, "Play time limit", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the block page shows", found.isEmpty());
    }
}
