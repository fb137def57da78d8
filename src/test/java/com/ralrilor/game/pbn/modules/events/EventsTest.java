/*
 * Opens the events tab, checks the loaded event list and the tab's layout, then returns to the
 * home tab and opens the event detail from the home banner. EventsViewModel is read twice: once
 * scoped to MainActivity for the list, and once scoped to EventDetailActivity for the detail's
 * pictures.
 */
package com.ralrilor.game.pbn.modules.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.events.http.EventEntity;
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity;
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel;
import com.ralrilor.game.pbn.modules.home.HomeTest;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The events tab's list and an event's detail, opened from the home's event banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' real sizes
@Config(qualifiers = "w411dp-h891dp")
public class EventsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void theTabListsTheServersEventsApartAndTheBannerOpensOne() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        main.getBinding().ivEvents.performClick();
        // Scoped to the activity rather than a fragment, the ViewModel that the events tab's list
        // comes from.
        EventsViewModel events = new ViewModelProvider(main).get(EventsViewModel.class);
        assertTrue(driver.runUntil(() -> events.getEventListData().getValue() != null, 20_000));
        List<String> uids = new ArrayList<>();
        // The list is the third element of the LiveData value; each item is cast to EventEntity to
        // read its uid.
        for (Object e : events.getEventListData().getValue().getThird().getList()) uids.add(((EventEntity<?>) e).getUid());
        assertEquals(List.of("e001"), uids);

        driver.runUntil(() -> false, 1_000);
        // An empty list means no overlapping texts in the whole main window.
        assertEquals(List.of(), AppDriver.overlappingTexts(main.getWindow().getDecorView()));

        // ivGallery returns to the home tab, fragment index 0, which holds the banner.
        main.getBinding().ivGallery.performClick();
        Banner banner = ((HomeFragment) main.getFragmentList().get(0)).getBinding().homeBanner;
        // A real count of 3 means all three banners have loaded.
        assertTrue(driver.runUntil(() -> banner.getRealCount() == 3, 10_000));
        // The same adapter position, 3, is used to find the view holder below.
        banner.setCurrentItem(3, false); // the third banner: the event e001
        // 300 ms of app time lets the pager lay out the selected page before its view holder is
        // looked up.
        driver.runUntil(() -> false, 300);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(driver.runUntilFront(EventDetailActivity.class, 10_000));
        // A separate ViewModel instance, scoped to the detail activity.
        EventsViewModel detail = new ViewModelProvider((EventDetailActivity) driver.front).get(EventsViewModel.class);
        assertTrue(driver.runUntil(() -> detail.getEventDetailData().getValue() != null, 10_000));
        List<String> drawings = new ArrayList<>();
        for (ColoringEntity d : detail.getEventDetailData().getValue().getThird().getDrawingList()) drawings.add(d.getColoringId());
        // Event e001's drawings are d002 then d003.
        assertEquals(List.of("d002", "d003"), drawings);
    }
}
