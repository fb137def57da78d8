/*
 * Covers the daily pictures list, the daily bonus dialog's layout, and its sign-in under a double
 * tap. The list test opens the discovery tab, waits for today's data, taps "see all" and reads
 * DailyViewModel's list. The bonus tests share openBonus, which taps the home tab's chest and
 * waits until the dialog shows and offers sign-in. The double-tap test counts clock-in records in
 * ClockInRecordDBHelper for the current user.
 */
package com.ralrilor.game.pbn.modules.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.daily.db.ClockInRecordDBHelper;
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog;
import com.ralrilor.game.pbn.modules.daily.http.DailyData;
import com.ralrilor.game.pbn.modules.daily.ui.DailyActivity;
import com.ralrilor.game.pbn.modules.daily.viewmodel.DailyViewModel;
import com.ralrilor.game.pbn.modules.discovery.ui.DiscoveryFragment;
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryViewModel;
import com.ralrilor.game.pbn.modules.home.HomeTest;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The daily pictures by month (DailyActivity, from the discovery tab's "see all") and the daily bonus dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' real sizes
@Config(qualifiers = "w411dp-h891dp")
public class DailyTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void seeAllShowsTheDailyPicturesNewestFirst() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // ivDaily switches to the discovery tab, the fragment at index 1.
        main.getBinding().ivDaily.performClick();
        // ViewModelProvider on the same fragment returns the ViewModel that fragment already uses,
        // so its LiveData shows what the tab loaded.
        DiscoveryViewModel discovery = new ViewModelProvider(main.getFragmentList().get(1)).get(DiscoveryViewModel.class);
        // "See all" is tapped only after today's data has arrived.
        assertTrue(driver.runUntil(() -> discovery.getTodayData().getValue() != null, 20_000));
        ((DiscoveryFragment) main.getFragmentList().get(1)).getBinding().tvSeeAll.performClick();
        assertTrue(driver.runUntilFront(DailyActivity.class, 10_000));
        DailyViewModel vm = new ViewModelProvider((DailyActivity) driver.front).get(DailyViewModel.class);
        assertTrue(driver.runUntil(() -> vm.getDailyData().getValue() != null, 10_000));
        List<DailyData> days = new ArrayList<>();
        // The list's second part mixes item kinds; only DailyData entries are kept, in their
        // order.
        for (Object o : vm.getDailyData().getValue().getSecond()) if (o instanceof DailyData) days.add((DailyData) o);
        // Today's picture (d002) has its own card; the list runs from yesterday back, a picture a day.
        assertEquals("d001", days.get(0).getColoringEntity().getColoringId());
        // Neighbouring entries lie exactly one day apart, newest first: 24 * 3,600,000 ms =
        // 86,400,000 ms.
        assertEquals(24 * 3600_000L, days.get(0).getTimeMillis() - days.get(1).getTimeMillis());
        // The first entry lies in the past and the list covers at least 28 days.
        assertTrue(days.get(0).getTimeMillis() < System.currentTimeMillis() && days.size() >= 28);
    }

    @Test
    public void theHomeBonusButtonOpensTheDailyBonusWithItsWordsApart() {
        AppDriver driver = new AppDriver();
        Dialog bonus = openBonus(driver, driver.openMain());
        // An empty list means overlappingTexts found no overlapping texts anywhere in the dialog's
        // window.
        assertEquals(List.of(), AppDriver.overlappingTexts(bonus.getWindow().getDecorView()));
    }

    @Test
    public void aSecondTapOnSignInWhileTheFirstIsUnderWayClocksInOnce() throws InterruptedException {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        Dialog bonus = openBonus(driver, main);
        // Two taps half a second apart, past the button's 400 ms guard, before the first clock-in's result is back.
        bonus.findViewById(R.id.bl_sign_in_bg).performClick();
        Thread.sleep(500);
        bonus.findViewById(R.id.bl_sign_in_bg).performClick();
        // The reward fragment appearing means a clock-in completed; the extra second below gives
        // any second clock-in time to land before counting.
        assertTrue(driver.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("receiveClockInReward") != null, 10_000));
        driver.runUntil(() -> false, 1_000);
        // One record for the current user means the second tap added no clock-in.
        assertEquals(1, ClockInRecordDBHelper.INSTANCE.findRecord(UserManager.INSTANCE.getValidUserId()).size());
    }

    /** The home tab's chest tapped: the daily bonus dialog, once its sign-in button reads "sign in now". */
    private static Dialog openBonus(AppDriver driver, MainActivity main) {
        // The condition never holds, so this only lets the app run for a full second before the
        // chest is tapped.
        driver.runUntil(() -> false, 1_000);
        ((HomeFragment) main.getFragmentList().get(0)).getBinding().ivDailyBonus.performClick();
        assertTrue(driver.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // getDialog() is checked for null because the fragment can be added before its
                // dialog exists.
                if (f instanceof DailyBonusDialog && ((DailyBonusDialog) f).getDialog() != null && ((DailyBonusDialog) f).getDialog().isShowing()) return true;
            }
            return false;
        }, 10_000));
        // Assumes the dialog AppDriver finds showing is the bonus dialog just found.
        Dialog bonus = AppDriver.showingDialog();
        TextView signIn = bonus.findViewById(R.id.tv_sign_in);
        // Waiting for this text means callers tap sign-in only once the button offers it.
        assertTrue(driver.runUntil(() -> signIn.getText().toString().equals(main.getString(R.string.sign_in_now)), 10_000));
        return bonus;
    }
}
