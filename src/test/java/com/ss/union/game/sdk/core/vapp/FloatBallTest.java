package com.ss.union.game.sdk.core.vapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 18: the server's game config (float_ball_option) turns the float ball on: once the SDK is
 * ready it floats over the main screen, tucked at the edge; a tap brings it out, the next opens
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FloatBallTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The web view of the page showing, if any. */
    private static WebView page() {
        return AppDriver.showingDialog() == null ? null : find(AppDriver.showingDialog().getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theBallFloatsOverTheMainScreenAndOpensItsPage() {
        AppDriver driver = new AppDriver();
        driver.openMain();
        int ballId = ResourceUtils.getId("lg_iv_ball");
        assertTrue(driver.runUntil(() -> driver.viewInWindows(ballId) != null, 10_000));
        driver.runUntil(() -> false, 4_000);
        View ball = driver.viewInWindows(ballId);

        ball.performClick();
        driver.runUntil(() -> false, 500);
        assertNull("the first tap only brings the tucked ball out", page());
        ball.performClick();
        assertTrue(driver.runUntil(() -> page() != null, 5_000));
        assertEquals(System.getProperty("lg.sdk.host") + "/game_sdk/light_game/vapp/page", shadowOf(page()).getLastLoadedUrl());
    }
}
