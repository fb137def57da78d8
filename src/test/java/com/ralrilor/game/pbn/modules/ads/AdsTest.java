/*
 * Drives the main screen through AppDriver and checks AdManager's interstitial, rewarded and
 * banner ads end to end. Each test opens the main screen, waits until the ads report loaded, then
 * shows them and compares the ordered tags a Heard listener records. The first test also checks
 * that closing an interstitial loads another and that a banner adds one view to its container. The
 * second checks that one loaded rewarded ad serves only one show, and what a show on a finished
 * activity reports.
 */
package com.ralrilor.game.pbn.modules.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.ads.helper.AdHelper;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.AdDisplayListener;
import app.core.RewardedAdListener;

/** Ads through AdManager on the ad SDK's stand-in, as the main screen loads them at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Started once for the whole class, before any test opens the main screen.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

        /** Records what an ad listener hears, in order. */
    private static final class Heard implements RewardedAdListener, AdDisplayListener {
        /**
         * Each callback appends one tag, so a test can compare the whole list with an exact
         * expected order.
         */
        final List<String> events = new ArrayList<>();
        @Override public void onAdSourceState(boolean hasAd) { events.add("source:" + hasAd); }
        @Override public void onShowStart() { events.add("show"); }
        /**
         * Only the code is kept, as "error:" plus the number, so expectations never depend on the
         * message text.
         */
        @Override public void onShowError(int code, @NonNull String msg) { events.add("error:" + code); }
        @Override public void onAdClick() { events.add("click"); }
        /**
         * Records nothing, so reward messages never appear in the compared lists.
         */
        @Override public void onRewardMessage(@NonNull String message) { }
        @Override public void onRewardChanged(boolean canReward) { events.add("reward:" + canReward); }
        @Override public void onInterstitialClosed() { events.add("closed"); }
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdClosed() { events.add("adClosed"); }
    }

    @Test
    public void theMainScreenLoadsEachAdAndTheyShow() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        AdManager ads = AdManager.Companion.getInstance();
        // runUntil's result says whether the condition held within the limit, so a failure here
        // means at least one of the three ads was still missing after ten seconds.
        assertTrue("all three ads load once the SDK is ready", driver.runUntil(
                () -> ads.hasInterstitialAd() && ads.hasRewardVideoAd() && ads.hasBannerAd(), 10_000));

        Heard interstitial = new Heard();
        AdHelper.getInstance().showAd(main, "openpainting", interstitial);
        assertTrue(driver.runUntil(() -> interstitial.events.contains("adClosed"), 5_000));
        // Comparing the exact list also proves the interstitial raised no show error, click or
        // reward event.
        assertEquals(List.of("shown", "adClosed"), interstitial.events);
        assertTrue("a new interstitial is loaded after the close", driver.runUntil(ads::hasInterstitialAd, 5_000));

        Heard rewarded = new Heard();
        // The expected tags below are the rewarded sequence: an ad source was available, showing
        // started, then the reward was granted.
        AdHelper.getInstance().showInterstitial(main, rewarded);
        assertTrue(driver.runUntil(() -> rewarded.events.contains("reward:true"), 5_000));
        assertEquals(List.of("source:true", "show", "reward:true"), rewarded.events);

        List<String> banner = new ArrayList<>();
        FrameLayout container = new FrameLayout(main);
        // The container joins the activity's views before the banner is shown into it; -1 and -2
        // are MATCH_PARENT width and WRAP_CONTENT height.
        main.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
        LGMediationAdBannerAd bannerAd = ads.getBannerAd();
        assertNotNull(bannerAd);
        // Only a show or a failed show is recorded; the other callbacks are ignored.
        bannerAd.setInteractionCallback(new LGMediationAdBannerAd.InteractionCallback() {
            @Override public void onAdShow() { banner.add("show"); }
            @Override public void onAdShowFail(int code, String message) { banner.add("fail"); }
            @Override public void onAdClicked() { }
            @Override public void onAdOpened() { }
            @Override public void onAdClosed() { }
            @Override public void onAdLeftApplication() { }
        });
        bannerAd.show(container);
        assertTrue(driver.runUntil(() -> banner.contains("show"), 5_000));
        // The container was created empty, so one child is the view the banner added.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aRewardedAdIsShownOnceAndTheNextShowWaitsForANewLoad() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        AdManager ads = AdManager.Companion.getInstance();
        assertTrue(driver.runUntil(ads::hasRewardVideoAd, 10_000));

        Heard first = new Heard();
        Heard second = new Heard();
        // Both shows run back to back with no app time between them, so the first takes the only
        // loaded ad before the second asks.
        ads.showRewardVideoAd(main, first);
        ads.showRewardVideoAd(main, second);
        // The second listener hears only that no ad source is ready, with no show or error after
        // it.
        assertEquals("no ad is ready while the shown one plays", List.of("source:false"), second.events);
        assertTrue(driver.runUntil(() -> first.events.contains("reward:true"), 5_000));
        // Once the first ad's reward is in, a fresh rewarded ad must become available again.
        assertTrue("the close asks for a new ad", driver.runUntil(ads::hasRewardVideoAd, 5_000));

        Heard gone = new Heard();
        main.finish();
        ads.showRewardVideoAd(main, gone);
        // After finish(), a loaded ad is reported (source:true) but the show on the finished
        // activity ends with error code 1000.
        assertEquals(List.of("source:true", "error:1000"), gone.events);
    }
}
