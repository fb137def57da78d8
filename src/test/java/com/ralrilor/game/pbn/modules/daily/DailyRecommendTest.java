/*
 * Starts the app through AppDriver and checks the once-a-day recommendation of today's picture.
 * The test waits for a front dialog that has a tv_ok button, checks that DailyDaoHelper already
 * counts today's showing, then taps the button and waits for the colouring screen.
 */
package com.ralrilor.game.pbn.modules.daily;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.daily.db.DailyDaoHelper;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: the home screen recommends today's picture once a day; its button opens it to colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DailyRecommendTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Returns null both when no dialog is in front and when the front one has no tv_ok, so the
     * wait below ends only on the recommendation dialog.
     */
    private static View recommendOk(AppDriver driver) {
        Dialog dialog = driver.dialogOnFront();
        return dialog == null ? null : dialog.findViewById(R.id.tv_ok);
    }

    @Test
    public void theHomeScreenRecommendsTodaysPictureOnce() {
        AppDriver driver = new AppDriver();
        driver.startMain();
        assertTrue(driver.runUntil(() -> recommendOk(driver) != null, 10_000));
        // Checked right after the dialog appears: showing it has already spent today's turn.
        assertFalse("shown once a day", DailyDaoHelper.INSTANCE.canShowDialog());
        recommendOk(driver).performClick();
        assertTrue(driver.runUntilFront(FillColorActivity.class, 10_000));
    }
}
