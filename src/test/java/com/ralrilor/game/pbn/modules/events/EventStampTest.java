package com.ralrilor.game.pbn.modules.events;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.events.db.EventDBHelper;
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity;
import com.ralrilor.game.pbn.modules.events.ui.ReceiveStampActivity;
import com.ralrilor.game.pbn.modules.fillcolor.Colouring;
import com.ralrilor.game.pbn.modules.fillcolor.FinishedTest;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** An event's stamp: both pictures of the stand-in server's event e001 (d002 and d003) coloured from the library. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EventStampTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * From the main screen: d003 coloured from the home tab (its event opens; back), then d002 from the home banner,
     * unlocked by gems and coloured: the finished event gives its reward and, on the events tab, the stamp's page.
     */
    static void finishEvent(AppDriver driver, MainActivity main) throws Exception {
        // d003: colour 1 fills regions 1 and 3, colour 2 region 2, colour 3 region 4.
        FinishedTest.finish(driver, Colouring.openFromHome(driver, main, 0, "d003"), new int[][] {{1, 3}, {2}, {4}})
                .getView().findViewById(R.id.iv_close).performClick();
        assertTrue("a first event picture leads to its event", driver.runUntilFront(EventDetailActivity.class, 10_000));
        // Back closes the stamps' guide that opens on a first visit, then the event.
        for (int i = 0; i < 3 && !(driver.front instanceof MainActivity); i++) driver.back();
        assertTrue(driver.runUntilFront(MainActivity.class, 10_000));
        // d002, today's picture, behind the home banner "Colour the sun": colour 1 fills region 1, colour 2 region 2,
        // colour 3 region 3.
        Banner banner = ((HomeFragment) main.getFragmentList().get(0)).getBinding().homeBanner;
        assertTrue(driver.runUntil(() -> banner.getRealCount() == 3, 10_000));
        banner.setCurrentItem(1, false);
        driver.runUntil(() -> false, 300);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Colouring.tapInDialog(driver, R.id.exchange);
        FinishedTest.finish(driver, Colouring.waitLoaded(driver), new int[][] {{1}, {2}, {3}})
                .getView().findViewById(R.id.iv_close).performClick();
        assertTrue("the complete event opens", driver.runUntilFront(EventDetailActivity.class, 10_000));
        assertTrue("its reward, then the stamp's page on the events tab", driver.runUntilFront(ReceiveStampActivity.class, 20_000));
        driver.runUntil(() -> false, 1_000);
    }

    /** The start command's screen stamps: the stamp's page (ReceiveStampActivity). */
    public static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        if (!screen.equals("stamps")) return false;
        finishEvent(driver, main);
        driver.screenshot("stamps");
        return true;
    }

    @Test
    public void finishingBothPicturesOfAnEventGivesItsStamp() throws Exception {
        AppDriver driver = new AppDriver();
        finishEvent(driver, driver.openMain());
        driver.front.findViewById(R.id.tv_collect).performClick();
        assertTrue("collecting goes back to the events", driver.runUntilFront(MainActivity.class, 10_000));
        assertTrue("the stamp is among mine", driver.runUntil(() -> FinishedTest.findText(driver.front.getWindow().getDecorView(), "1/1") != null, 5_000));
        assertTrue("and kept", EventDBHelper.INSTANCE.getSingleEvent("e001", UserManager.INSTANCE.getValidUserId()).getEventRecordTimestamp() > 0);
    }
}
