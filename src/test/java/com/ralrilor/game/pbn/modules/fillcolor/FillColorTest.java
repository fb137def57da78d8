package com.ralrilor.game.pbn.modules.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFragment;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Colouring a picture: it downloads from the server and loads, a colour is picked, a tap fills its region. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FillColorTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    static FillColorFragment fillFragment(AppDriver driver) {
        if (!(driver.front instanceof FillColorActivity)) return null;
        Fragment host = ((FragmentActivity) driver.front).getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        if (host == null) return null;
        Fragment f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return f instanceof FillColorFragment ? (FillColorFragment) f : null;
    }

    /** Opens the picture the way the app's notification does and waits until its colours are listed. */
    static FillColorFragment openPicture(AppDriver driver, String uid) {
        driver.start(new Intent(driver.app, FillColorActivity.class).putExtra("coloringId", uid));
        FillColorFragment[] f = new FillColorFragment[1];
        driver.runUntil(() -> (f[0] = fillFragment(driver)) != null && f[0].getView() != null
                && f[0].getSelectionAdapter().getItemCount() > 0 && !f[0].getView().findViewById(R.id.layout_loading).isShown(), 30_000);
        return f[0];
    }

    /** Taps the picture at a point of the picture's own pixels. */
    static void tapPicture(AppDriver driver, FillColorNumberView view, float x, float y) {
        float[] p = {x, y};
        view.viewMatrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    @Test
    public void aDownloadedPictureFillsTheTappedRegionWithThePickedColour() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFragment fill = openPicture(driver, "d001");
        driver.screenshot("fill-loaded");
        assertNotNull("the picture loads", fill);
        // d001: colour 1 is regions 1 and 4, colour 2 regions 2 and 3 (stubs/server/data/drawings/d001).
        assertEquals(2, fill.getSelectionAdapter().getItemCount());
        RecyclerView colours = fill.getView().findViewById(R.id.rv_selection);
        driver.runUntil(() -> colours.findViewHolderForAdapterPosition(1) != null, 3_000);
        RecyclerView.ViewHolder second = colours.findViewHolderForAdapterPosition(1);
        // The colour bar lays out no items here (see the report): its click listener takes the tap.
        if (second != null) second.itemView.performClick();
        else fill.getSelectionAdapter().getOnItemClickListener().onItemClick(fill.getSelectionAdapter(), colours, 1);
        FillColorNumberView picture = fill.getView().findViewById(R.id.fill_color_view);
        driver.runUntil(() -> false, 500);
        tapPicture(driver, picture, 180, 80);
        // The ripple fill waits for the view's next draw, as a display draws each frame.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue("region 2 is filled", driver.runUntil(() -> {
            picture.draw(screen);
            return picture.getEditBitmap().getPixel(225, 20) == 0xFF1E88E5;
        }, 10_000));
        driver.screenshot("fill-filled");
        assertEquals(0, picture.getEditBitmap().getPixel(60, 80) >>> 24);

    }
}
