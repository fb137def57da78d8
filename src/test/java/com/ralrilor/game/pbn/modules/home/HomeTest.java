/*
 * Drives the home screen through Robolectric, with the test servers started once per class. Each
 * UI test opens the main activity through an AppDriver and polls with runUntil until asynchronous
 * loading settles. It then checks the HomeViewModel's data sets, the tab pages' gallery lists, the
 * banner carousel and the banner dialog, and one test checks Moshi round trips. The helpers home,
 * tab and ids reach the first fragment of the main activity, get a tab page from the pager's
 * adapter and collect the coloring ids in a tab's gallery. The last test reroutes the server's
 * home_all data set through a reflection proxy and removes that route again in a finally block.
 */
package com.ralrilor.game.pbn.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.common.utils.JsonUtils;
import com.ralrilor.game.pbn.http.DataSet;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;
import com.ralrilor.game.pbn.modules.home.dao.BannerDailyEntity;
import com.ralrilor.game.pbn.modules.home.dao.BannerLabelEntity;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.home.dialog.BannerDialog;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.home.ui.TagFragmentPagerAdapter;
import com.ralrilor.game.pbn.modules.home.ui.TagItemFragment;
import com.ralrilor.game.pbn.modules.home.viewmodel.HomeViewModel;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;
import com.squareup.moshi.JsonAdapter;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home library: tabs, pictures and banners from the stand-in server, load more, taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Starts the servers once, before any test here opens the main screen; the last test calls
     * start again only to get the server object whose routes it edits.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }
    /**
     * Index 0 of the main activity's fragment list is taken to be the home fragment; if that order
     * changes the cast throws ClassCastException.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getFragmentList().get(0);
    }

    private static List<String> ids(TagItemFragment tab) {
        List<String> ids = new ArrayList<>();
        // The gallery adapter's data holds plain Objects, so only ColoringEntity items are kept
        // and any other item kind is skipped; ids come out in adapter order, which the exact list
        // comparisons depend on.
        for (Object o : tab.getGalleryAdapter().getData()) if (o instanceof ColoringEntity) ids.add(((ColoringEntity) o).getColoringId());
        return ids;
    }

    private static TagItemFragment tab(MainActivity main, int index) {
        ViewPager2 pager = home(main).getBinding().vpHome;
        // Asks the pager's adapter for the page at index through createFragment and casts the
        // result, so the tests read whatever fragment that adapter returns for the index.
        return (TagItemFragment) ((TagFragmentPagerAdapter) pager.getAdapter()).createFragment(index);
    }

    @Test
    public void theLibraryShowsTheServersTabsLoadsMoreAndATapOpensThePicture() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // Waits up to 20 seconds for the pager to get an adapter before reading the view model's
        // tab data; a false result from runUntil fails assertTrue.
        assertTrue(driver.runUntil(() -> home(main).getBinding().vpHome.getAdapter() != null, 20_000));
        List<String> titles = new ArrayList<>();
        // The activity-scoped ViewModelProvider returns the HomeViewModel the screen itself uses;
        // titles are read in the order values() yields them, which the exact list below depends
        // on.
        for (Object t : new ViewModelProvider(main).get(HomeViewModel.class).getAllData().values()) {
            titles.add(((com.ralrilor.game.pbn.http.DataSet<?>) t).getTitle());
        }
        assertEquals(List.of("all", "shape", "nature"), titles);
        // "all" comes in pages of 2: d001, d002 (today's picture, left out), then d003 on load more.
        TagItemFragment all = tab(main, 0);
        // Equality with exactly d001 then d003 needs both the first page and the load-more page to
        // have arrived and the left-out picture to be absent.
        assertTrue(driver.runUntil(() -> ids(all).equals(List.of("d001", "d003")), 20_000));

        RecyclerView list = all.getBinding().tagList;
        // findViewHolderForAdapterPosition returns null when position 0 is not laid out, which
        // would show up here as a NullPointerException.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_canvas).performClick();
        assertTrue(driver.runUntilFront(FillColorActivity.class, 10_000));
        // FillColorActivity's companion holds the entity it was opened with, so the first row's id
        // d001 must appear there.
        assertEquals("d001", FillColorActivity.Companion.getTempColoringEntity().getColoringId());
    }

    @Test
    public void aLabelBannerOpensItsTab() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        Banner banner = home(main).getBinding().homeBanner;
        // Waits for three real banner items and for the pager adapter, since the banner click
        // below switches the pager's page.
        assertTrue(driver.runUntil(() -> banner.getRealCount() == 3 && home(main).getBinding().vpHome.getAdapter() != null, 20_000));
        banner.setCurrentItem(2, false); // the second banner: the data set "home_shape"
        // A condition that is never true just drives the loop for 300 ms so the banner settles on
        // the new item; the result is ignored.
        driver.runUntil(() -> false, 300);
        // The first child of the banner's ViewPager2 is its internal RecyclerView; its position 2
        // is the item made current above.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Page index 1 is the shape tab, matching the title order all, shape, nature checked in
        // the first test.
        assertTrue(driver.runUntil(() -> home(main).getBinding().vpHome.getCurrentItem() == 1, 5_000));
    }

    @Test
    public void aLabelBannersLinkAndADailyBannersSubtitleAreReadAndWritten() throws Exception {
        // Both banner kinds go through the app's shared Moshi instance, and each test field must
        // be read from JSON and written back under the same key.
        JsonAdapter<BannerLabelEntity> labels = JsonUtils.INSTANCE.getMoshi().adapter(BannerLabelEntity.class);
        BannerLabelEntity label = labels.fromJson("{\"bannerType\":\"data_set\",\"bannerLink\":\"home_shape\"}");
        assertEquals("home_shape", label.getBannerLink());
        assertTrue(labels.toJson(label).contains("\"bannerLink\":\"home_shape\""));
        JsonAdapter<BannerDailyEntity> dailies = JsonUtils.INSTANCE.getMoshi().adapter(BannerDailyEntity.class);
        BannerDailyEntity daily = dailies.fromJson("{\"bannerType\":\"daily\",\"bannerSubtitle\":\"Today\"}");
        assertEquals("Today", daily.getBannerSubtitle());
        assertTrue(dailies.toJson(daily).contains("\"bannerSubtitle\":\"Today\""));
    }

    @Test
    public void theBannerDialogShowsAgainWhenTheScreenIsRecreated() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // The tag "banner" is how the dialog is found again, both in this activity and in the one
        // restored from saved state.
        new BannerDialog(System.getProperty("api.base.url") + "files/img/banner_home.png").show(main.getSupportFragmentManager(), "banner");
        assertTrue(driver.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("banner") != null, 5_000));
        // As on a rotation: the system makes the main screen and its banner again from their saved state.
        Bundle state = new Bundle();
        // Reads AppDriver's private stack field by reflection to find this activity's controller.
        // It then runs the activity through pause, stop, save and destroy, so the Bundle holds the
        // fragment manager's state, including the dialog.
        for (ActivityController<?> c : ReflectionHelpers.<List<ActivityController<?>>>getField(driver, "stack")) {
            if (c.get() == main) c.pause().stop().saveInstanceState(state).destroy();
        }
        // Builds a new MainActivity with the same intent and restores it from that bundle, as the
        // system would after a rotation.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        assertTrue(driver.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("banner") instanceof BannerDialog
                && ((BannerDialog) again.getSupportFragmentManager().findFragmentByTag("banner")).isShowing(), 5_000));
    }

    /**
     * The route's result and its nested data and configs maps come back as Object, hence the
     * unchecked casts.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aFilteredPageLeftShortAsksForTheNextPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.openMain();
        // The server marks "all" filtered and sends it a picture a page: d001, d002 (today's, left out), d003.
        Map<String, Object> routes = ReflectionHelpers.getField(TestServers.start(), "routes");
        Object plain = routes.get("/dataset/");
        Class<?> route = Class.forName("stubs.server.StubServer$Route");
        // Takes the first declared method of Route as the handler, and the proxy forwards every
        // call to it whatever method m was invoked.
        Method handle = route.getDeclaredMethods()[0];
        handle.setAccessible(true);
        // Each request for home_all has its size param set to 1 before going to the plain route,
        // and the reply's configs gets isFilter true.
        routes.put("/dataset/home_all", Proxy.newProxyInstance(route.getClassLoader(), new Class<?>[] {route}, (p, m, a) -> {
            ReflectionHelpers.<Map<String, Object>>getField(a[0], "params").put("size", 1);
            Map<String, Object> out = (Map<String, Object>) handle.invoke(plain, a);
            ((Map<String, Object>) ((Map<String, Object>) out.get("data")).get("configs")).put("isFilter", true);
            return out;
        }));
        try {
            // A view model built by hand, outside any activity, holds only the data set put in it:
            // index 0 gets home_all starting at page token 0.
            HomeViewModel model = new HomeViewModel();
            DataSet<ColoringEntity> all = new DataSet<>();
            all.setDataSetCode("home_all");
            all.getPageInfo().setPageToken("0");
            model.getAllData().put(0, all);
            model.loadMoreData(0, UserManager.INSTANCE.getValidUserId(), new ArrayList<>());
            // The first page keeps one picture, fewer than 10: the next pages follow until the last.
            assertTrue(driver.runUntil(() -> HomeViewModel.Companion.getEND().equals(all.getPageInfo().getPageToken()), 10_000));
            List<String> ids = new ArrayList<>();
            // all.getList() holds what the view model kept from every page loaded until the END
            // token, so the left-out picture must not be there.
            for (ColoringEntity e : all.getList()) ids.add(e.getColoringId());
            assertEquals(List.of("d001", "d003"), ids);
        } finally {
            // The servers are started once and shared in the JVM, so removing the override lets
            // later requests for home_all reach the generic /dataset/ route again.
            routes.remove("/dataset/home_all");
        }
    }
}
