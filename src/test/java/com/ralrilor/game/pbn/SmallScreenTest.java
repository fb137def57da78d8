package com.ralrilor.game.pbn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.ralrilor.game.pbn.databinding.ActivityMainBinding;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app on a phone of 360 by 740 dp, walked from its start by touch: the protocol dialog, the game SDK's
 * debug tip, today's picture, each tab, then the daily sign-in: the home tab's chest, then its Sign in, which
 * brings the reward. Before each touch, each control and word that the screen shows
 * has a size, lies on the screen (or in a list that scrolls to it) and, a control, is reached by a touch;
 * each touch goes through its window as a finger's does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallScreenTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void eachControlFromTheStartToTheTabsAndTheSignInHasASizeLiesOnTheScreenAndIsReachedByATouch() {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertTrue(driver.runUntil(() -> driver.dialogOnFront() != null, 20_000));
        touch(driver, driver.dialogOnFront().findViewById(R.id.tv_continue));
        assertTrue(driver.runUntil(() -> driver.front instanceof MainActivity && driver.debugTipOk() != null
                && driver.debugTipOk().getWidth() > 0, 20_000));
        touch(driver, driver.debugTipOk());
        assertTrue(driver.runUntil(() -> driver.dialogOnFront() != null && driver.dialogOnFront().findViewById(R.id.drv_daily) != null, 10_000));
        touch(driver, driver.dialogOnFront().findViewById(R.id.iv_close));
        MainActivity main = (MainActivity) driver.front;
        ActivityMainBinding bar = main.getBinding();
        for (View tab : new View[] {bar.ivDaily, bar.ivEvents, bar.ivMyWork, bar.ivGallery}) {
            touch(driver, tab);
            assertTrue(driver.runUntil(tab::isSelected, 5_000));
            driver.runUntil(() -> false, 2_000);
        }
        touch(driver, ((HomeFragment) main.getFragmentList().get(0)).getBinding().ivDailyBonus);
        assertTrue(driver.runUntil(() -> driver.dialogOnFront() != null && driver.dialogOnFront().findViewById(R.id.tv_sign_in) != null
                && ((TextView) driver.dialogOnFront().findViewById(R.id.tv_sign_in)).getText().toString().equals(main.getString(R.string.sign_in_now)), 10_000));
        touch(driver, driver.dialogOnFront().findViewById(R.id.bl_sign_in_bg));
        assertTrue(driver.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("receiveClockInReward") != null, 10_000));
    }

    /** Checks the view's window once it is laid out, then touches the view's middle through it: down, then up. */
    private static void touch(AppDriver driver, View view) {
        View window = view.getRootView();
        driver.runUntil(() -> window.isAttachedToWindow() && window.getWidth() > 0 && !window.isLayoutRequested(), 5_000);
        assertEquals(List.of(), unusable(window));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        driver.runUntil(() -> true, 0);
    }

    /**
     * The controls (views that take a click) and words shown in the window that a user can't use, one line each:
     * 0 px, cut off by the screen or a parent outside a list that scrolls, or a control that a touch at none of
     * its middle and four inner points reaches. A page of a pager or list that lies wholly off the screen is
     * skipped, and so is the dialog library's row of buttons, 0 px while its dialog has none.
     */
    private static List<String> unusable(View window) {
        List<String> faults = new ArrayList<>();
        collect(window, window, faults);
        return faults;
    }

    private static void collect(View window, View view, List<String> faults) {
        if (!view.isShown() || view.getAlpha() == 0 || view.getClass().getName().startsWith("com.afollestad.")) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[0] >= window.getWidth() || at[1] >= window.getHeight() || at[0] + view.getWidth() <= 0 || at[1] + view.getHeight() <= 0) {
            if (inScroller(view)) return;
        }
        boolean words = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || words) {
            Rect shown = new Rect();
            boolean seen = view.getGlobalVisibleRect(shown);
            String fault = view.getWidth() == 0 || view.getHeight() == 0 ? "is 0 px"
                    : !inScroller(view) && (!seen || shown.width() < view.getWidth() || shown.height() < view.getHeight())
                    ? "is cut off: " + (seen ? shown.toShortString() : "none") + " of " + view.getWidth() + "x" + view.getHeight()
                    : view.isClickable() && seen && !reached(window, view, shown) ? "is covered" : null;
            if (fault != null) faults.add(name(view) + " " + fault);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(window, ((ViewGroup) view).getChildAt(i), faults);
        }
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        return view.getClass().getSimpleName() + id + (text.length() > 0 ? " \"" + text + "\"" : "");
    }

    private static boolean inScroller(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            View group = (View) parent;
            if (group.canScrollVertically(1) || group.canScrollVertically(-1) || group.canScrollHorizontally(1) || group.canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    /**
     * Whether a touch at the shown part's middle or one of its four inner points reaches the view or a control inside it.
     * The shown part is in the window's own coordinates (getGlobalVisibleRect), as a touch dispatched to the window is.
     */
    private static boolean reached(View window, View view, Rect shown) {
        for (float[] point : new float[][] {{.5f, .5f}, {.25f, .25f}, {.75f, .25f}, {.25f, .75f}, {.75f, .75f}}) {
            View hit = touched((ViewGroup) window, shown.left + shown.width() * point[0], shown.top + shown.height() * point[1]);
            for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == view) return true;
            }
        }
        return false;
    }

    /** The topmost control under a touch at x, y of the group, as the group hands the touch down: the highest and last drawn first. */
    private static View touched(ViewGroup group, float x, float y) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
        children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
        for (int i = children.size() - 1; i >= 0; i--) {
            View child = children.get(i);
            float left = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float top = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (child.getVisibility() != View.VISIBLE || left < 0 || top < 0 || left >= child.getWidth() || top >= child.getHeight()) continue;
            View inside = child instanceof ViewGroup ? touched((ViewGroup) child, left, top) : null;
            if (inside != null) return inside;
            if (child.isClickable() || child.isLongClickable()) return child;
        }
        return null;
    }
}
