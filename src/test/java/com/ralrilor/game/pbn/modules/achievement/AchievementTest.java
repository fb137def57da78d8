/*
 * Starts the app, walks from the Mine tab to the achievement list and claims the open-app
 * achievement's reward in two ways, checking what the app stored instead of what the screen shows.
 * One test takes the watch-ad offer and the other takes receive-now. Both read the box store to
 * find the achievement's record and to add up the props it granted, and both wait on each step
 * with a time limit. The receive-now test then opens the first level in the same row and looks for
 * its detail text.
 */
package com.ralrilor.game.pbn.modules.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.user.PropsEntity;
import com.ralrilor.game.pbn.modules.achievement.adapter.MyAchievementAdapter;
import com.ralrilor.game.pbn.modules.achievement.db.AchievementRecord;
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementDetailActivity;
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.BoxStoreProvider;

/** Achievements: the list opened from the Mine tab, receiving a reward (with and without the ad), the detail. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    /**
     * The servers must be running and the app pointed at them before any test starts the app.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** Starts the app, opens the Mine tab and its achievements, and returns the achievement list. */
    private static RecyclerView openAchievements(AppDriver driver) {
        driver.openMain();
        driver.front.findViewById(R.id.tv_my_work).performClick();
        // The pause lets the tab switch finish before its achievements entry is looked up and
        // tapped.
        driver.runUntil(() -> false, 500);
        driver.front.findViewById(R.id.cl_my_achievements).performClick();
        assertTrue(driver.runUntilFront(MyAchievementActivity.class, 10_000));
        RecyclerView list = driver.front.findViewById(R.id.rv_achievement);
        // The list counts as ready only when it has the achievement adapter and at least one
        // laid-out row, and the wait fails after 10 s.
        assertTrue(driver.runUntil(() -> list.getAdapter() instanceof MyAchievementAdapter && list.getChildCount() > 0, 10_000));
        return list;
    }

    /**
     * Scans every stored achievement record for the code achieve_open_app and returns null when
     * there is none, so callers check for null before reading its receive time.
     */
    private static AchievementRecord openAppRecord() {
        for (AchievementRecord record : BoxStoreProvider.INSTANCE.getBoxStore().boxFor(AchievementRecord.class).getAll()) {
            if (record.getCode().equals("achieve_open_app")) return record;
        }
        return null;
    }

    /**
     * Adds up the bulb props (index 0) and magic props (index 1) over every grant whose action
     * code is action_prop_achievement, so two grants of 1 and 2 each give {3, 3}, and no grant
     * gives {0, 0}.
     */
    private static int[] receivedProps() {
        int[] sum = new int[2];
        for (PropsEntity props : BoxStoreProvider.INSTANCE.getBoxStore().boxFor(PropsEntity.class).getAll()) {
            if (props.getActionCode().equals("action_prop_achievement")) {
                sum[0] += props.getBulbProp();
                sum[1] += props.getMagicProp();
            }
        }
        return sum;
    }

    @Test
    public void watchingTheAdTriplesTheOpenAppReward() {
        AppDriver driver = new AppDriver();
        RecyclerView list = openAchievements(driver);
        // The test taps the first row and then checks the open-app record, so it relies on that
        // achievement being the first row.
        list.getChildAt(0).findViewById(R.id.tv_receive_button).performClick();
        assertTrue("the watch-ad offer shows while a rewarded ad is ready",
                driver.runUntil(() -> AppDriver.showingDialog() != null
                        && AppDriver.showingDialog().findViewById(R.id.ll_watch_ad) != null, 5_000));
        AppDriver.showingDialog().findViewById(R.id.ll_watch_ad).performClick();
        // A receive time above 0 marks the reward as claimed and stored, and the props are read
        // only after that.
        assertTrue(driver.runUntil(() -> openAppRecord() != null && openAppRecord().getReceiveTime() > 0, 10_000));
        int[] props = receivedProps();
        // With the ad the grant is three of each prop, against one of each for receive-now in the
        // other test.
        assertEquals(3, props[0]);
        assertEquals(3, props[1]);
    }

    @Test
    public void receivingNowGrantsTheBaseRewardAndAReachedLevelOpensItsDetail() {
        AppDriver driver = new AppDriver();
        RecyclerView list = openAchievements(driver);
        View row = list.getChildAt(0);
        row.findViewById(R.id.tv_receive_button).performClick();
        assertTrue(driver.runUntil(() -> AppDriver.showingDialog() != null
                && AppDriver.showingDialog().findViewById(R.id.tv_receive_now) != null, 5_000));
        AppDriver.showingDialog().findViewById(R.id.tv_receive_now).performClick();
        assertTrue(driver.runUntil(() -> openAppRecord() != null && openAppRecord().getReceiveTime() > 0, 10_000));
        int[] props = receivedProps();
        assertEquals(1, props[0]);
        assertEquals(1, props[1]);

        // The levels are a nested list inside the same row, found through the row view that was
        // kept from before the claim.
        RecyclerView levels = row.findViewById(R.id.rv_achievement);
        assertTrue(driver.runUntil(() -> levels.getChildCount() > 0, 5_000));
        levels.getChildAt(0).performClick();
        assertTrue(driver.runUntilFront(AchievementDetailActivity.class, 5_000));
        assertNotNull(findText(driver.front.getWindow().getDecorView(), "Regular visitor"));
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the string, or
     * null when none does; contentEquals also compares styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
