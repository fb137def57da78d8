package com.ralrilor.game.pbn.modules.fillcolor;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFragment;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.home.ui.TagItemFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

/** A user's steps on the colouring screen, from the home tab: the tests and the start command walk them. */
public final class Colouring {
    private Colouring() {
    }

    /** The colouring page that shows, or null. */
    public static FillColorFragment page(AppDriver driver) {
        if (!(driver.front instanceof FillColorActivity)) return null;
        Fragment host = ((FillColorActivity) driver.front).getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Fragment page = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page instanceof FillColorFragment ? (FillColorFragment) page : null;
    }

    /** The home tab's page of the given label tab, as it shows. */
    static RecyclerView homeList(AppDriver driver, MainActivity main, int tab) {
        HomeFragment home = (HomeFragment) main.getFragmentList().get(0);
        if (!driver.runUntil(() -> home.getBinding().vpHome.getAdapter() != null, 20_000)) throw new AssertionError("no home tabs");
        ViewPager2 pager = home.getBinding().vpHome;
        pager.setCurrentItem(tab, false);
        driver.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f" + tab) != null, 5_000);
        RecyclerView list = ((TagItemFragment) main.getSupportFragmentManager().findFragmentByTag("f" + tab)).getBinding().tagList;
        if (!driver.runUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).isShown(), 20_000)) throw new AssertionError("no pictures on tab " + tab);
        return list;
    }

    /** Taps a picture on a home tab and waits until its colours are listed. */
    public static FillColorFragment openFromHome(AppDriver driver, MainActivity main, int tab, String coloringId) {
        tapPictureOnHome(driver, main, tab, coloringId);
        return waitLoaded(driver);
    }

    /** Taps the picture of that id on a home tab. */
    public static void tapPictureOnHome(AppDriver driver, MainActivity main, int tab, String coloringId) {
        RecyclerView list = homeList(driver, main, tab);
        java.util.List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) instanceof ColoringEntity && ((ColoringEntity) shown.get(i)).getColoringId().equals(coloringId)) {
                list.scrollToPosition(i);
                int at = i;
                driver.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 3_000);
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_canvas).performClick();
                driver.runUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError(coloringId + " is not on home tab " + tab);
    }

    /** After leaving the picture: closes the hint of a new achievement if one shows, as a user does, and waits for the main screen. */
    public static boolean backOnMain(AppDriver driver) {
        driver.runUntil(() -> driver.front instanceof AchievementHintActivity || driver.front instanceof MainActivity, 10_000);
        if (driver.front instanceof AchievementHintActivity) driver.back();
        return driver.runUntilFront(MainActivity.class, 10_000);
    }

    /** Waits for a dialog holding the view and taps it. */
    public static void tapInDialog(AppDriver driver, int viewId) {
        if (!driver.runUntil(() -> AppDriver.showingDialog() != null && AppDriver.showingDialog().findViewById(viewId) != null, 10_000)) {
            throw new AssertionError("no dialog with " + driver.app.getResources().getResourceEntryName(viewId));
        }
        AppDriver.showingDialog().findViewById(viewId).performClick();
        driver.runUntil(() -> false, 300);
    }

    public static FillColorFragment waitLoaded(AppDriver driver) {
        FillColorFragment[] f = new FillColorFragment[1];
        boolean loaded = driver.runUntil(() -> (f[0] = page(driver)) != null && f[0].getView() != null
                && f[0].getSelectionAdapter().getItemCount() > 0 && !f[0].getView().findViewById(R.id.layout_loading).isShown(), 30_000);
        if (!loaded) throw new AssertionError("the picture did not load");
        driver.runUntil(() -> false, 500);
        return f[0];
    }

    /** Taps the colour item showing number (1-based) in the colour bar. */
    public static void pickColour(AppDriver driver, FillColorFragment page, int number) {
        RecyclerView bar = page.getView().findViewById(R.id.rv_selection);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (String.valueOf(number).contentEquals(((android.widget.TextView) item.findViewById(R.id.tv_number)).getText())) {
                item.performClick();
                driver.runUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no colour item " + number + " shows");
    }

    /**
     * Taps the middle of a region (its number's place), as a finger on the screen, and waits until the region is filled,
     * as a user does before the next step: a tap still queued behind a running fill is weighed against the colour picked
     * when its turn comes.
     */
    public static void tapRegion(AppDriver driver, FillColorFragment page, int region) {
        FillColorNumberView view = page.getView().findViewById(R.id.fill_color_view);
        app.core.Point at = view.sectionMap.get(region).point;
        float[] p = {at.x, at.y};
        view.viewMatrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        if (!driver.runUntil(() -> view.selectedColorIds.contains(region) && !app.core.IntArrayUtils.contains(view.colorValues, region), 10_000)) {
            throw new AssertionError("region " + region + " is not filled");
        }
    }

    /** The colour the screen shows in the middle of a region. */
    public static int shownAt(FillColorFragment page, int region) {
        FillColorNumberView view = page.getView().findViewById(R.id.fill_color_view);
        app.core.Point at = view.sectionMap.get(region).point;
        float[] p = {at.x, at.y + 30};
        view.viewMatrix.mapPoints(p);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(screen));
        return screen.getPixel((int) p[0], (int) p[1]);
    }

    /**
     * The start command's colouring screens: picture (home tab, first picture, one region filled),
     * leave (back on it: the leave dialog), unlock and unlock-ad (a locked picture's dialog), props
     * (the offer of double hints for a video, the magic spent, then the dialog offering more), picture-settings (the hint's tip after 10 s, then the screen's settings, tapped while the tip shows).
     */
    public static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        if (screen.startsWith("unlock")) {
            tapPictureOnHome(driver, main, 2, screen.equals("unlock") ? "d004" : "d005");
            driver.runUntil(() -> false, 1_000);
            driver.screenshot(screen);
            return true;
        }
        if (!screen.equals("picture") && !screen.equals("leave") && !screen.equals("props") && !screen.equals("picture-settings")) return false;
        tapPictureOnHome(driver, main, 0, "d001");
        driver.runUntil(() -> driver.front instanceof FillColorActivity, 5_000);
        driver.screenshot("picture-loading");
        FillColorFragment page = waitLoaded(driver);
        if (screen.equals("picture-settings")) {
            driver.runUntil(() -> shadowOf(driver.app).getLatestPopupWindow() != null, 60_000);
            driver.screenshot("picture-tip");
            page.getView().findViewById(R.id.iv_setting).performClick();
            driver.runUntil(() -> false, 1_000);
            driver.screenshot(screen);
            return true;
        }
        if (screen.equals("props")) {
            driver.runUntil(() -> page.getView().findViewById(R.id.cl_double_reward).isShown(), 60_000);
            driver.runUntil(() -> false, 1_500);
            driver.screenshot("props-double");
            page.getView().findViewById(R.id.iv_magic).performClick();
            driver.runUntil(() -> false, 3_000);
            driver.screenshot("props-magic");
            page.getView().findViewById(R.id.iv_magic).performClick();
            driver.runUntil(() -> false, 1_000);
            driver.screenshot("props");
            return true;
        }
        pickColour(driver, page, 2);
        tapRegion(driver, page, 2);
        driver.runUntil(() -> false, 2_000);
        driver.screenshot("picture");
        if (screen.equals("picture")) return true;
        driver.back();
        driver.runUntil(() -> false, 1_000);
        driver.screenshot("leave");
        AppDriver.showingDialog().findViewById(R.id.tv_exit).performClick();
        driver.runUntil(() -> false, 3_000);
        driver.screenshot("left");
        return true;
    }
}
