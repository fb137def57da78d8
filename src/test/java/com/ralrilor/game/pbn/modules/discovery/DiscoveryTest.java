/*
 * Checks the discovery tab's items and the screens they open against the servers TestServers
 * starts. One test reads DiscoveryViewModel's items for a theme data-set code, the featured
 * themes, the first artist and the week-hot category, then starts each list activity with them and
 * reads the ids its ViewModel loads. groupDrawings and the driver's resumed map, keyed by activity
 * class, find each started screen. Another test checks the tab's layout for overlapping words, and
 * the last one checks how a category's JSON maps to its fields.
 */
package com.ralrilor.game.pbn.modules.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.common.utils.JsonUtils;
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType;
import com.ralrilor.game.pbn.modules.discovery.http.DiscoveryCategory;
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.DiscoveryFragment;
import com.ralrilor.game.pbn.modules.discovery.ui.FeatureThemeActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.GalleryListActivity;
import com.ralrilor.game.pbn.modules.discovery.ui.ThemeListActivity;
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryGroupDetailViewModel;
import com.ralrilor.game.pbn.modules.discovery.viewmodel.DiscoveryViewModel;
import com.ralrilor.game.pbn.modules.discovery.viewmodel.GalleryViewModel;
import com.ralrilor.game.pbn.modules.discovery.viewmodel.ThemeListViewModel;
import com.ralrilor.game.pbn.modules.home.HomeTest;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ColoringMeta;
import app.core.DiscoveryFilter;
import app.core.DiscoveryTitleData;
import app.core.ArtistSectionItem;
import app.core.ThemeSectionItem;
import kotlin.Pair;

/** The discovery tab and the lists it opens: themes, a featured theme, an artist, a gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' real sizes
@Config(qualifiers = "w411dp-h891dp")
public class DiscoveryTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Keeps the input order, so lists can be compared with exact expected ids.
     */
    private static List<String> ids(List<ColoringEntity> list) {
        List<String> ids = new ArrayList<>();
        for (ColoringEntity e : list) ids.add(e.getColoringId());
        return ids;
    }

    /**
     * Collects each theme's title, which these tests compare with t001 and t002.
     */
    private static List<String> themeIds(List<ColoringMeta> list) {
        List<String> ids = new ArrayList<>();
        for (ColoringMeta m : list) ids.add(m.getTitle());
        return ids;
    }

    @Test
    public void theTabAndTheListsItOpensShowTheServersItems() {
        AppDriver driver = new AppDriver();
        // Filled by the driver as activities resume, keyed by class, so each started screen can be
        // found after its start call.
        Map<Class<?>, Activity> resumed = driver.resumed;
        MainActivity main = driver.openMain();
        main.getBinding().ivDaily.performClick();
        DiscoveryViewModel vm = new ViewModelProvider(main.getFragmentList().get(1)).get(DiscoveryViewModel.class);
        assertTrue(driver.runUntil(() -> vm.getDiscoveryAdapterData().getValue() != null, 20_000));
        String themes = null;
        String week = null;
        List<String> featured = null;
        String artist = null;
        // Each item kind fills one value; if a kind occurs twice, the later item overwrites the
        // earlier.
        for (Object item : vm.getDiscoveryAdapterData().getValue().getSecond()) {
            // The feature title's data-set code is what opens the theme list below.
            if (item instanceof DiscoveryTitleData && ((DiscoveryTitleData) item).getType() == DiscoveryItemType.TYPE_FEATURE) themes = ((DiscoveryTitleData) item).getDataSetCode();
            if (item instanceof ThemeSectionItem) featured = themeIds(((ThemeSectionItem) item).getItems());
            // Only the first artist of the section is used.
            if (item instanceof ArtistSectionItem) artist = ((ArtistSectionItem) item).getItems().get(0).getArtistId();
            // The week-hot filter's category is what opens the gallery below.
            if (item instanceof DiscoveryFilter && ((DiscoveryFilter) item).getSortType() == DiscoveryItemType.TYPE_WEEK_HOT) week = ((DiscoveryFilter) item).getCategory();
        }
        assertEquals(List.of("t001", "t002"), featured);
        assertEquals("a001", artist);

        // Started directly with the values read above rather than by a tap, passing the item
        // type's enum name.
        ThemeListActivity.Companion.start(main, themes, DiscoveryItemType.TYPE_FEATURE.name());
        assertTrue(driver.runUntil(() -> resumed.containsKey(ThemeListActivity.class), 10_000));
        // The cast is needed because the map holds plain Activity values while ViewModelProvider
        // needs a ViewModelStoreOwner.
        ThemeListViewModel list = new ViewModelProvider((FragmentActivity) resumed.get(ThemeListActivity.class)).get(ThemeListViewModel.class);
        assertTrue(driver.runUntil(() -> list.getData().getValue() != null, 10_000));
        assertEquals(List.of("t001", "t002"), themeIds(list.getData().getValue()));

        FeatureThemeActivity.Companion.start(main, "t001", "album");
        // Album t001 holds d001 and d003, in that order.
        assertEquals(List.of("d001", "d003"), groupDrawings(driver, resumed, FeatureThemeActivity.class));
        ArtistActivity.Companion.start(main, artist);
        // The artist's pictures come back as d001, d002, d003.
        assertEquals(List.of("d001", "d002", "d003"), groupDrawings(driver, resumed, ArtistActivity.class));

        GalleryListActivity.Companion.start(main, week, DiscoveryItemType.TYPE_WEEK_HOT.name());
        assertTrue(driver.runUntil(() -> resumed.containsKey(GalleryListActivity.class), 10_000));
        GalleryViewModel gallery = new ViewModelProvider((FragmentActivity) resumed.get(GalleryListActivity.class)).get(GalleryViewModel.class);
        assertTrue(driver.runUntil(() -> gallery.getColoringList().getValue() != null, 10_000));
        // Only the size is checked: five pictures for the week-hot category.
        assertEquals(5, gallery.getColoringList().getValue().size());
    }

    @Test
    public void theTabsWordsLieApart() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        main.getBinding().ivDaily.performClick();
        RecyclerView list = ((DiscoveryFragment) main.getFragmentList().get(1)).getBinding().rvDiscovery;
        // At least three rows must be laid out before the layout is checked.
        assertTrue(driver.runUntil(() -> list.getChildCount() >= 3, 20_000));
        // A further second of app time lets images and text settle before measuring.
        driver.runUntil(() -> false, 1_000);
        assertEquals(List.of(), AppDriver.overlappingTexts(main.getWindow().getDecorView()));
    }

    @Test
    public void aCategoryKeepsItsCodeAndTitleApart() throws Exception {
        DiscoveryCategory category = JsonUtils.INSTANCE.getMoshi().adapter(DiscoveryCategory.class)
                .fromJson("{\"componentCode\":\"find\",\"title\":\"Discover\",\"type\":\"category\",\"dataSets\":[]}");
        // componentCode maps to the code and title maps to the name.
        assertEquals("find", category.getCode());
        assertEquals("Discover", category.getName());
    }

    /**
     * Waits for the resumed activity of the given type, then for its
     * DiscoveryGroupDetailViewModel's data, and returns the coloring ids of its recent pictures.
     */
    private static List<String> groupDrawings(AppDriver driver, Map<Class<?>, Activity> resumed, Class<? extends Activity> type) {
        assertTrue(driver.runUntil(() -> resumed.containsKey(type), 10_000));
        DiscoveryGroupDetailViewModel vm = new ViewModelProvider((FragmentActivity) resumed.get(type)).get(DiscoveryGroupDetailViewModel.class);
        assertTrue(driver.runUntil(() -> vm.getData().getValue() != null, 10_000));
        return ids(vm.getData().getValue().getRecentPictures());
    }
}
