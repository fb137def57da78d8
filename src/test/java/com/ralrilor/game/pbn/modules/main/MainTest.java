package com.ralrilor.game.pbn.modules.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.databinding.ActivityMainBinding;
import com.ralrilor.game.pbn.modules.discovery.ui.DiscoveryFragment;
import com.ralrilor.game.pbn.modules.events.ui.EventsFragment;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.mine.ui.MineFragment;
import com.ralrilor.game.pbn.widget.PriorityDialogManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** The main screen: its four tabs and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The dialog queue is process-wide: forget dialogs queued or left showing by earlier tests in this JVM. */
    @Before
    public void clearDialogQueue() throws Exception {
        for (String name : new String[] {"dialogMap", "dialogShowStateMap"}) {
            Field field = PriorityDialogManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }
    /** Taps the tab (the bar's own view: the pages hold views with the same ids) and waits for its page. */
    private static void assertShows(AppDriver driver, MainActivity main, View tab, int index, Class<? extends Fragment> type) {
        tab.performClick();
        assertTrue(tab.isSelected());
        Fragment fragment = main.getFragmentList().get(index);
        assertTrue(type.isInstance(fragment));
        assertTrue(driver.runUntil(() -> fragment.isResumed() && fragment.getView() != null
                && fragment.getView().getVisibility() == View.VISIBLE, 10_000));
    }

    @Test
    public void eachTabShowsItsFragment() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        ActivityMainBinding bar = main.getBinding();
        assertShows(driver, main, bar.ivDaily, 1, DiscoveryFragment.class);
        assertShows(driver, main, bar.ivEvents, 2, EventsFragment.class);
        assertShows(driver, main, bar.ivMyWork, 3, MineFragment.class);
        assertShows(driver, main, bar.ivGallery, 0, HomeFragment.class);
        assertTrue(main.getFragmentList().get(3).getView().getVisibility() != View.VISIBLE);
    }

    /**
     * The server offers versionCode 2 and forces it on clients below version 1: an ordinary offer
     * shows no dialog; a forced one shows the update dialog, and closing it closes the main screen.
     */
    @Test
    public void onlyAForcedUpdateShowsTheUpdateDialogAndClosingItClosesTheApp() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        driver.runUntil(() -> false, 2_000);
        assertTrue(AppDriver.showingDialog() == null || AppDriver.showingDialog().findViewById(R.id.lottie_update) == null);

        shadowOf(driver.app.getPackageManager()).getInternalMutablePackageInfo(driver.app.getPackageName()).versionCode = 0;
        AppDriver again = new AppDriver();
        MainActivity forced = again.openMain();
        assertTrue(again.runUntil(() -> AppDriver.showingDialog() != null
                && AppDriver.showingDialog().findViewById(R.id.lottie_update) != null, 10_000));
        AppDriver.showingDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(again.runUntil(forced::isFinishing, 5_000));
        assertFalse(main == forced);
    }
}
