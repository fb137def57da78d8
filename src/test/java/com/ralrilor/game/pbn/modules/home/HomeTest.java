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
import com.squareup.moshi.JsonAdapter;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The home library: tabs, pictures and banners from the stand-in server, load more, taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getFragmentList().get(0);
    }

    private static List<String> ids(TagItemFragment tab) {
        List<String> ids = new ArrayList<>();
        for (Object o : tab.getGalleryAdapter().getData()) if (o instanceof ColoringEntity) ids.add(((ColoringEntity) o).getColoringId());
        return ids;
    }

    private static TagItemFragment tab(MainActivity main, int index) {
        ViewPager2 pager = home(main).getBinding().vpHome;
        return (TagItemFragment) ((TagFragmentPagerAdapter) pager.getAdapter()).createFragment(index);
    }

    @Test
    public void theLibraryShowsTheServersTabsLoadsMoreAndATapOpensThePicture() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        assertTrue(driver.runUntil(() -> home(main).getBinding().vpHome.getAdapter() != null, 20_000));
        List<String> titles = new ArrayList<>();
        for (Object t : new ViewModelProvider(main).get(HomeViewModel.class).getAllData().values()) {
            titles.add(((com.ralrilor.game.pbn.http.DataSet<?>) t).getTitle());
        }
        assertEquals(List.of("all", "shape", "nature"), titles);
        // "all" comes in pages of 2: d001, d002 (today's picture, left out), then d003 on load more.
        TagItemFragment all = tab(main, 0);
        assertTrue(driver.runUntil(() -> ids(all).equals(List.of("d001", "d003")), 20_000));

        RecyclerView list = all.getBinding().tagList;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_canvas).performClick();
        assertTrue(driver.runUntilFront(FillColorActivity.class, 10_000));
        assertEquals("d001", FillColorActivity.Companion.getTempColoringEntity().getColoringId());
    }

    @Test
    public void aLabelBannerOpensItsTab() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        Banner banner = home(main).getBinding().homeBanner;
        assertTrue(driver.runUntil(() -> banner.getRealCount() == 3 && home(main).getBinding().vpHome.getAdapter() != null, 20_000));
        banner.setCurrentItem(2, false); // the second banner: the data set "home_shape"
        driver.runUntil(() -> false, 300);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(driver.runUntil(() -> home(main).getBinding().vpHome.getCurrentItem() == 1, 5_000));
    }

    @Test
    public void aLabelBannersLinkAndADailyBannersSubtitleAreReadAndWritten() throws Exception {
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
        new BannerDialog(System.getProperty("api.base.url") + "files/img/banner_home.png").show(main.getSupportFragmentManager(), "banner");
        assertTrue(driver.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("banner") != null, 5_000));
        // As on a rotation: the system makes the main screen and its banner again from their saved state.
        Bundle state = new Bundle();
        for (ActivityController<?> c : ReflectionHelpers.<List<ActivityController<?>>>getField(driver, "stack")) {
            if (c.get() == main) c.pause().stop().saveInstanceState(state).destroy();
        }
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        assertTrue(driver.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("banner") instanceof BannerDialog
                && ((BannerDialog) again.getSupportFragmentManager().findFragmentByTag("banner")).isShowing(), 5_000));
    }
}
