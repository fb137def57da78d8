/*
 * Drives the app under Robolectric from its main screen into the colouring screen and checks what
 * a user sees there, using Colouring's helpers to open a picture from a home tab, pick a colour
 * item, tap a region and read the drawn pixel back. Each test builds its own AppDriver and main
 * screen, while the servers are started once for the whole class. Most checks poll with
 * driver.runUntil, which returns false when its limit runs out. The tests cover the fill itself,
 * saving progress through the leave dialog and the Mine list, opening from a notification,
 * unlocking by gems or by a video, and the magic and hint props.
 */
package com.ralrilor.game.pbn.modules.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.NotifyHelper;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFragment;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView;
import com.ralrilor.game.pbn.modules.journey.widget.LeanTextView;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Colouring from the app's start, as a user does it: a picture tapped on the home tab, a colour
 * picked in the bar, a region tapped; leaving and coming back; unlocking; the props.
 * Pictures of the stand-in server (stubs/server/data): d001 has colour 1 on regions 1 and 4 and
 * colour 2 on regions 2 and 3; d004 (nature tab) unlocks by gems, d005 by a video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FillColorTest {
    /**
     * Compared with == against Colouring.shownAt, so the drawn pixel must match exactly: BLUE is
     * what region 2 shows after colour item 2, and RED what regions 1 and 4 show after magic.
     */
    private static final int RED = 0xFFE53935;
    private static final int BLUE = 0xFF1E88E5;
    /**
     * Index into the home pager: Colouring.homeList sets this page and looks up the fragment
     * tagged "f2".
     */
    private static final int NATURE_TAB = 2;

    /**
     * Runs once before any test of the class, so every test talks to the same servers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Colouring.tapRegion already waits until region 2 counts as filled in the view's state, but
     * the pixel is drawn later, so the BLUE check polls for up to 10 s before the page is handed
     * back.
     */
    private static FillColorFragment fillRegion2(AppDriver driver, MainActivity main) {
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        Colouring.pickColour(driver, page, 2);
        Colouring.tapRegion(driver, page, 2);
        assertTrue("the tapped region takes the picked colour", driver.runUntil(() -> Colouring.shownAt(page, 2) == BLUE, 10_000));
        return page;
    }

    /**
     * The cast means the id must name a TextView on the page, or this throws.
     */
    private static String text(FillColorFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aPictureOpensWholeAndATappedRegionTakesThePickedColour() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        FillColorNumberView picture = page.getView().findViewById(R.id.fill_color_view);
        // Maps the picture's source corners into view coordinates; if both land inside the view's
        // bounds, the whole picture fits on screen when it opens.
        PointF topLeft = picture.sourceToViewCoord(0, 0);
        PointF bottomRight = picture.sourceToViewCoord(picture.getSWidth(), picture.getSHeight());
        assertTrue("the whole picture shows", topLeft.x >= 0 && topLeft.y >= 0 && bottomRight.x <= picture.getWidth() && bottomRight.y <= picture.getHeight());
        // The midpoint of the mapped left and right edges must lie within 1 pixel of the view's
        // horizontal centre; the vertical placement is not checked.
        assertEquals("centred", picture.getWidth() / 2f, (topLeft.x + bottomRight.x) / 2, 1);
        RecyclerView bar = page.getView().findViewById(R.id.rv_selection);
        // getChildCount counts item views laid out, so both of d001's colours must be on screen at
        // once.
        assertEquals("one item a colour", 2, bar.getChildCount());
        assertEquals("the screen's words stand apart", List.of(), AppDriver.overlappingTexts(page.getView()));

        Colouring.pickColour(driver, page, 2);
        Colouring.tapRegion(driver, page, 2);
        assertTrue(driver.runUntil(() -> Colouring.shownAt(page, 2) == BLUE, 10_000));
        // Region 1 belongs to colour 1, which was never picked, so it must not show RED.
        assertNotEquals(RED, Colouring.shownAt(page, 1));
        // One of d001's four regions filled gives 1/4, shown as 25 in the progress text.
        assertTrue(driver.runUntil(() -> text(page, R.id.tv_process).equals("25"), 5_000));
    }

    @Test
    public void leavingSavesTheFillWhichMineListsAndReopeningShows() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        fillRegion2(driver, main);
        // Back after a fill brings up the leave dialog; compare the last test, where an untouched
        // picture leaves without one.
        driver.back();
        assertTrue(driver.runUntil(() -> AppDriver.showingDialog() != null, 5_000));
        assertEquals("the leave dialog's words stand apart", List.of(), AppDriver.overlappingTexts(AppDriver.showingDialog().getWindow().getDecorView()));
        Colouring.tapInDialog(driver, R.id.tv_exit);
        // backOnMain also dismisses an achievement hint if one comes up before the main screen.
        assertTrue(Colouring.backOnMain(driver));

        main.findViewById(R.id.tv_my_work).performClick();
        // A one-slot array lets the polling lambda keep the list it found, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] works = new RecyclerView[1];
        assertTrue("Mine lists the work with its progress", driver.runUntil(() -> (works[0] = main.findViewById(R.id.rv_process_list)) != null
                && works[0].getChildCount() == 1 && "25%".equals(((LeanTextView) works[0].getChildAt(0).findViewById(R.id.tv_progress)).getText()), 10_000));
        works[0].getChildAt(0).findViewById(R.id.iv_canvas).performClick();
        // Reopening a started work asks first; tv_continue picks the saved progress back up.
        Colouring.tapInDialog(driver, R.id.tv_continue);
        FillColorFragment again = Colouring.waitLoaded(driver);
        // The saved fill is drawn after the page loads, so the pixel is polled rather than read
        // once.
        assertTrue("the region filled before shows", driver.runUntil(() -> Colouring.shownAt(again, 2) == BLUE, 5_000));
        assertEquals("25", text(again, R.id.tv_process));
    }

    @Test
    public void aNotificationOpensItsPictureAfterAnotherWasOpenedFromHome() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // Nothing is filled, so back leaves at once and no leave dialog needs answering.
        Colouring.openFromHome(driver, main, 0, "d001");
        driver.back();
        assertTrue(Colouring.backOnMain(driver));
        // The notification names d003, which differs from the d001 opened before it, so the check
        // below proves the page follows the intent and not the last picture shown.
        driver.start(NotifyHelper.INSTANCE.welfareIntent(driver.app, "d003"));
        assertTrue("the notification leads to the colouring screen", driver.runUntil(() -> Colouring.page(driver) != null, 20_000));
        assertEquals("the notification's picture opens", "d003", Colouring.waitLoaded(driver).getViewModel().getColoringEntity().getColoringId());
    }

    @Test
    public void aLockedPictureUnlocksByGems() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // Waits until the gems granted to a new user reach 20, since the check further down
        // expects the unlock to cost exactly 20.
        assertTrue("a new user's gems arrive", driver.runUntil(() -> UserManager.INSTANCE.getCoin2() >= 20, 10_000));
        Colouring.tapPictureOnHome(driver, main, NATURE_TAB, "d004");
        assertTrue(driver.runUntil(() -> AppDriver.showingDialog() != null && AppDriver.showingDialog().findViewById(R.id.tv_stone_count) != null, 10_000));
        // Read only once the dialog shows, so the baseline is the count the dialog displays,
        // before the exchange.
        int gems = UserManager.INSTANCE.getCoin2();
        assertEquals(String.valueOf(gems), ((TextView) AppDriver.showingDialog().findViewById(R.id.tv_stone_count)).getText().toString());
        Colouring.tapInDialog(driver, R.id.exchange);
        FillColorFragment page = Colouring.waitLoaded(driver);
        assertEquals("d004", page.getViewModel().getColoringEntity().getColoringId());
        assertEquals(gems - 20, UserManager.INSTANCE.getCoin2());

        driver.back();
        assertTrue(Colouring.backOnMain(driver));
        // If the dialog asked again, waitLoaded would time out and fail, and the gem count must
        // stay where the first unlock left it.
        Colouring.tapPictureOnHome(driver, main, NATURE_TAB, "d004");
        assertEquals("once unlocked it opens without asking", "d004", Colouring.waitLoaded(driver).getViewModel().getColoringEntity().getColoringId());
        assertEquals(gems - 20, UserManager.INSTANCE.getCoin2());
    }

    @Test
    public void aLockedPictureUnlocksByAVideo() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        // Waiting for the first gems to arrive keeps a late grant from changing the count between
        // the baseline and the final check.
        assertTrue("a new user's gems arrive", driver.runUntil(() -> UserManager.INSTANCE.getCoin2() > 0, 10_000));
        int gems = UserManager.INSTANCE.getCoin2();
        Colouring.tapPictureOnHome(driver, main, NATURE_TAB, "d005");
        Colouring.tapInDialog(driver, R.id.play_video);
        FillColorFragment page = Colouring.waitLoaded(driver);
        assertEquals("d005", page.getViewModel().getColoringEntity().getColoringId());
        assertEquals("no gems spent", gems, UserManager.INSTANCE.getCoin2());
    }

    @Test
    public void magicColoursForTheUserAndAHintShowsWhereToColour() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        // Waits for one magic on the tip and at least one hint, so both props can be spent below.
        assertTrue("a new user's magic and hint arrive", driver.runUntil(() -> "1".equals(text(page, R.id.tv_magic_tip)) && UserManager.INSTANCE.getPoint2() > 0, 10_000));
        int magic = UserManager.INSTANCE.getMagic2();
        // No colour item is tapped here, yet the check expects regions 1 and 4, which are colour
        // 1's, to turn red.
        page.getView().findViewById(R.id.iv_magic).performClick();
        assertTrue("magic fills the regions of the colour picked", driver.runUntil(
                () -> Colouring.shownAt(page, 1) == RED && Colouring.shownAt(page, 4) == RED, 10_000));
        assertEquals(magic - 1, UserManager.INSTANCE.getMagic2());

        FillColorNumberView picture = page.getView().findViewById(R.id.fill_color_view);
        int hints = UserManager.INSTANCE.getPoint2();
        page.getView().findViewById(R.id.iv_prop).performClick();
        // Exact float equality with getMaxScale: the hint has to finish zooming all the way in.
        assertTrue("the hint zooms in on a region left to colour", driver.runUntil(() -> picture.getScale() == picture.getMaxScale(), 5_000));
        // Maps the middle of the view above its bottom padding back to source coordinates, to find
        // where the zoom is centred.
        PointF centre = picture.viewToSourceCoord(picture.getWidth() / 2f, (picture.getHeight() - picture.getPaddingBottom()) / 2f);
        // After magic filled regions 1 and 4, only regions 2 and 3 are left, so the centre must
        // lie within 2 source units of one of their number points.
        assertTrue("at region 2 or 3", PointF.length(centre.x - picture.sectionMap.get(2).point.x, centre.y - picture.sectionMap.get(2).point.y) < 2
                || PointF.length(centre.x - picture.sectionMap.get(3).point.x, centre.y - picture.sectionMap.get(3).point.y) < 2);
        assertEquals(hints - 1, UserManager.INSTANCE.getPoint2());
    }

    @Test
    public void withNoHintLeftAVideoGivesOne() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        // Exactly one hint, so the first tap spends it and leaves 0, and the second tap meets the
        // no-hint case.
        assertTrue(driver.runUntil(() -> UserManager.INSTANCE.getPoint2() == 1, 10_000));
        page.getView().findViewById(R.id.iv_prop).performClick();
        // A fixed 1 s of driver time with no condition, so the spend has settled before the count
        // is read.
        driver.runUntil(() -> false, 1_000);
        assertEquals(0, UserManager.INSTANCE.getPoint2());
        page.getView().findViewById(R.id.iv_prop).performClick();
        Colouring.tapInDialog(driver, R.id.play_video);
        assertTrue("the video's hint is given", driver.runUntil(() -> UserManager.INSTANCE.getPoint2() == 1, 10_000));
        assertTrue(driver.runUntil(() -> "1".equals(text(page, R.id.tv_prop_tip)), 5_000));
    }

    @Test
    public void theDoubleOfferGivesTwoHintsForAVideo() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        // The baseline is one hint, so a count of 3 below means the offer added exactly two.
        assertTrue(driver.runUntil(() -> UserManager.INSTANCE.getPoint2() == 1, 10_000));
        android.view.View offer = page.getView().findViewById(R.id.cl_double_reward);
        // The offer only appears after some time on the page, hence the 60 s limit.
        assertTrue("the offer shows after a while", driver.runUntil(offer::isShown, 60_000));
        offer.performClick();
        assertTrue("two hints for the video", driver.runUntil(() -> UserManager.INSTANCE.getPoint2() == 3, 10_000));
    }

    @Test
    public void leavingAPictureNotYetColouredAsksNothing() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.openMain();
        Colouring.openFromHome(driver, main, 0, "d001");
        driver.back();
        // Passes when no dialog shows, or when the one that shows has no exit button.
        assertTrue(AppDriver.showingDialog() == null || AppDriver.showingDialog().findViewById(R.id.tv_exit) == null);
        assertTrue(Colouring.backOnMain(driver));
    }
}
