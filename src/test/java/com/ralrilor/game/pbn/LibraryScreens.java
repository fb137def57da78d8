/*
 * Drives the running app from its main screen to one of the picture library's screens by tapping
 * views as a user would, and writes a PNG through driver.screenshot at each stop. walk dispatches
 * on the screen name to home, discovery or events, and returns false for any other name. Those
 * open their tab, wait until its pager, list or view model has data, then reach a list row through
 * item (scroll, then wait for its view holder) and tap it. open and front wait for the target
 * activity to come to front, pressing back once if another activity covers it. settle runs the app
 * a fixed three seconds before each screenshot.
 */
package com.ralrilor.game.pbn;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrilor.game.pbn.databinding.FragmentDiscoveryBinding;
import com.ralrilor.game.pbn.databinding.FragmentHomeBinding;
import com.ralrilor.game.pbn.modules.daily.ui.DailyActivity;
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType;
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistListActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.DiscoveryFragment;
import com.ralrilor.game.pbn.modules.discovery.ui.FeatureThemeActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.GalleryListActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.ThemeListActivity;
import com.ralrilor.game.pbn.modules.events.ui.EventDetailActivity;
import com.ralrilor.game.pbn.modules.events.ui.EventListFragment;
import com.ralrilor.game.pbn.modules.events.viewmodel.EventsViewModel;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import java.util.List;
import java.util.function.Predicate;

import app.core.DiscoveryFilter;
import app.core.DiscoveryTitleData;
import app.core.ArtistSectionItem;
import app.core.ThemeSectionItem;

/**
 * The start command's walks to the picture library's screens (README, "Screens"): each starts on
 * the main screen and taps as a user does, writing a PNG of each screen it reaches.
 */
final class LibraryScreens {
    private LibraryScreens() {
    }

    /** Walks to the screen named and returns true, or returns false for a screen that isn't the library's. */
    static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        switch (screen) {
            case "home":
                home(driver, main);
                return true;
            case "daily-bonus":
                home(driver, main).ivDailyBonus.performClick();
                // runUntil's result is not checked here, so after the ten-second limit the
                // screenshot is taken whether or not the bonus dialog appeared.
                driver.runUntil(() -> AppDriver.showingDialog() != null, 10_000);
                settle(driver, screen);
                return true;
            case "discovery": case "themes": case "feature-theme": case "artist": case "artists": case "gallery": case "daily":
                discovery(driver, main, screen);
                return true;
            case "events": case "event-detail":
                events(driver, main, screen);
                return true;
            default:
                return false;
        }
    }

    private static FragmentHomeBinding home(AppDriver driver, MainActivity main) throws Exception {
        // The home screen is taken as the first fragment in MainActivity's list. The walk waits up
        // to 20 s until the pager has its adapter and the banner holds at least one real item.
        FragmentHomeBinding home = ((HomeFragment) main.getFragmentList().get(0)).getBinding();
        driver.runUntil(() -> home.vpHome.getAdapter() != null && home.homeBanner.getRealCount() > 0, 20_000);
        settle(driver, "home");
        return home;
    }

    private static void discovery(AppDriver driver, MainActivity main, String screen) throws Exception {
        // Tapping ivDaily selects the Discover tab, whose fragment is read from index 1 of the
        // same list.
        main.getBinding().ivDaily.performClick();
        DiscoveryFragment fragment = (DiscoveryFragment) main.getFragmentList().get(1);
        RecyclerView list = fragment.getBinding().rvDiscovery;
        driver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20_000);
        settle(driver, "discovery");
        FragmentDiscoveryBinding binding = fragment.getBinding();
        switch (screen) {
            case "discovery":
                // The app bar is collapsed without animation before the list scrolls to its last
                // position, so the shot shows the list's end; with 12 items, for example, position
                // 11 is scrolled to.
                binding.appBarLayout.setExpanded(false, false);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                settle(driver, "discovery-end");
                return;
            case "daily":
                binding.tvSeeAll.performClick();
                open(driver, DailyActivity.class, screen);
                return;
            case "themes":
                seeAll(driver, list, DiscoveryItemType.TYPE_FEATURE, ThemeListActivity.class, screen);
                return;
            case "artists":
                seeAll(driver, list, DiscoveryItemType.TYPE_ARTIST, ArtistListActivity.class, screen);
                return;
            case "gallery":
                tap(item(driver, list, o -> o instanceof DiscoveryFilter
                        && ((DiscoveryFilter) o).getSortType() == DiscoveryItemType.TYPE_WEEK_HOT), R.id.tv_see_all);
                open(driver, GalleryListActivity.class, screen);
                return;
            case "feature-theme": // the second theme, one with a price
                // The ThemeSectionItem row's item view is itself a RecyclerView. Position 1 of
                // that inner list is taken, and id 0 taps the whole item view rather than a child.
                tap(item(driver, (RecyclerView) item(driver, list, o -> o instanceof ThemeSectionItem), 1), 0);
                open(driver, FeatureThemeActivity.class, screen);
                return;
            default: // artist
                // The ArtistSectionItem row is handled the same way, using the first position of
                // its inner list.
                tap(item(driver, (RecyclerView) item(driver, list, o -> o instanceof ArtistSectionItem), 0), 0);
                open(driver, ArtistActivity.class, screen);
        }
    }

    /** Taps "See all" of the Discover tab's section titled as the type, and writes the screen it opens. */
    private static void seeAll(AppDriver driver, RecyclerView list, DiscoveryItemType type, Class<? extends Activity> opens, String screen) throws Exception {
        // The section is found by the DiscoveryTitleData whose type equals the one passed, and its
        // tv_see_all child is tapped.
        tap(item(driver, list, o -> o instanceof DiscoveryTitleData && ((DiscoveryTitleData) o).getType() == type), R.id.tv_see_all);
        open(driver, opens, screen);
    }

    private static void events(AppDriver driver, MainActivity main, String screen) throws Exception {
        main.getBinding().ivEvents.performClick();
        // ViewModelProvider with the activity as owner returns the EventsViewModel stored for that
        // activity, creating it if absent. The walk waits until its event list holds a value.
        EventsViewModel events = new ViewModelProvider(main).get(EventsViewModel.class);
        driver.runUntil(() -> events.getEventListData().getValue() != null, 20_000);
        settle(driver, "events");
        if (screen.equals("events")) return;
        EventListFragment list = null;
        // The events tab is index 2. Its child fragments are scanned, and the last
        // EventListFragment found is the one kept.
        for (Fragment f : main.getFragmentList().get(2).getChildFragmentManager().getFragments()) {
            if (f instanceof EventListFragment) list = (EventListFragment) f;
        }
        tap(item(driver, list.getBinding().rcvEventList, 0), 0);
        front(driver, EventDetailActivity.class);
        if (AppDriver.showingDialog() != null) { // the stamps' guide, on a first visit: its button pages on, then closes it
            driver.screenshot("stamp-guide");
            while (AppDriver.showingDialog() != null) {
                AppDriver.showingDialog().findViewById(R.id.iv_bottom_bg).performClick();
                // The condition is always false, so this call simply runs the app for a full
                // second between clicks until no dialog remains.
                driver.runUntil(() -> false, 1_000);
            }
        }
        driver.screenshot(screen);
    }

    /** The item view at the list's first position whose item matches, scrolled onto the screen. */
    private static View item(AppDriver driver, RecyclerView list, Predicate<Object> matches) {
        // The adapter is cast to BaseQuickAdapter, and its data is scanned from position 0. The
        // first match wins; if nothing matches, an AssertionError is thrown.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (matches.test(data.get(i))) return item(driver, list, i);
        }
        throw new AssertionError("no such item in the list");
    }

    private static View item(AppDriver driver, RecyclerView list, int position) {
        // RecyclerView creates view holders only for positions laid out on screen, so it scrolls
        // first and then waits up to 5 s for the holder.
        list.scrollToPosition(position);
        driver.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An id of 0 means the item view itself is clicked, not a child found by id.
     */
    private static void tap(View item, int viewId) {
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    private static void open(AppDriver driver, Class<? extends Activity> type, String screen) throws Exception {
        front(driver, type);
        driver.screenshot(screen);
    }

    /** Waits until the activity opened and loaded. */
    private static void front(AppDriver driver, Class<? extends Activity> type) {
        // Fails if the activity is not in front within 10 s. It then runs 3 s so the screen can
        // load; if another activity has come over the target, one back press and a second wait
        // bring it back.
        if (!driver.runUntilFront(type, 10_000)) throw new AssertionError(type.getSimpleName() + " did not open");
        driver.runUntil(() -> false, 3_000);
        if (!type.isInstance(driver.front)) { // an achievement's hint may open over it: back closes it, as a user does
            driver.front.onBackPressed();
            driver.runUntilFront(type, 10_000);
        }
    }

    /** Lets the screen load and draw its pictures, then writes its PNG. */
    private static void settle(AppDriver driver, String name) throws Exception {
        // The always-false condition makes this a fixed three-second run before the PNG is
        // written.
        driver.runUntil(() -> false, 3_000);
        driver.screenshot(name);
    }
}
