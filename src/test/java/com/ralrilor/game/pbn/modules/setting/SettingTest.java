/*
 * Drives the settings screens with native graphics and a fixed 411 by 891 dp screen, so sizes,
 * layout and drawn pixels are real. Most tests start SettingActivity directly through
 * openSettings. Then open taps a row and waits until the wanted activity is in front. The tests
 * toggle switches and check the values saved through KVDaoHelper or ObjectBox, or they inspect the
 * drawn screen, the cache folder or the loaded web page. The first test instead reaches settings
 * through the launch dialog and the Mine tab.
 */
package com.ralrilor.game.pbn.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.db.KVDaoHelper;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.setting.entity.NotifySettingEntity;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;
import com.ralrilor.game.pbn.modules.webview.widget.ProgressWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.core.BoxStoreProvider;

/** Settings: opened from the Mine tab, its switches, sub-screens and web pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SettingTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The settings screen started with the intent the Mine tab builds. */
    private static Activity openSettings(AppDriver driver) {
        driver.start(new Intent(driver.app, SettingActivity.class));
        // The wait makes sure driver.front, returned below, is the settings screen and not the
        // screen that was in front before.
        assertTrue(driver.runUntilFront(SettingActivity.class, 10_000));
        return driver.front;
    }

    /** Taps a row of the front screen and waits for the screen it opens. */
    private static Activity open(AppDriver driver, int row, Class<? extends Activity> type) {
        // The row is looked up on the current front screen, so each open call must come after the
        // previous screen has reached the front.
        driver.front.findViewById(row).performClick();
        assertTrue(driver.runUntilFront(type, 10_000));
        return driver.front;
    }

    @Test
    public void mineTabOpensSettingsAndTheFilterSwitchPersists() {
        AppDriver driver = new AppDriver();
        driver.launch();
        // The wait for the first dialog is not asserted; if no dialog came, the click on
        // tv_continue throws a NullPointerException.
        driver.runUntil(() -> AppDriver.showingDialog() != null, 20_000);
        AppDriver.showingDialog().findViewById(R.id.tv_continue).performClick();
        assertTrue(driver.runUntilFront(MainActivity.class, 20_000));
        driver.front.findViewById(R.id.tv_my_work).performClick();
        // Waits until the settings icon is shown; the result is not asserted, and open fails if
        // the icon never appeared.
        driver.runUntil(() -> driver.front.findViewById(R.id.iv_setting) != null
                && driver.front.findViewById(R.id.iv_setting).isShown(), 10_000);
        Activity settings = open(driver, R.id.iv_setting, SettingActivity.class);

        SuperOvalSwitchButton filter = settings.findViewById(R.id.switchFilter);
        // The test works from either starting state, because the checks compare with the flipped
        // value of before.
        boolean before = filter.isChecked();
        filter.performClick();
        assertEquals(!before, filter.isChecked());
        // The stored value is read with before as its default, so the check passes only if the
        // opposite value was really written.
        assertEquals(!before, KVDaoHelper.INSTANCE.getKVBooleanValue("completed_filter", before));
    }

    /** Each row shows its word; a switch drawn on the screen shows its state: its thumb stands at the end it points to. */
    @Test
    public void rowsShowTheirWordsAndTheSwitchItsState() {
        AppDriver driver = new AppDriver();
        Activity settings = openSettings(driver);
        for (int row : new int[] {R.id.ll_notify, R.id.ll_fluency, R.id.ll_tipsColor, R.id.ll_cache, R.id.ll_privacyProtocol, R.id.ll_userProtocol}) {
            ViewGroup shown = settings.findViewById(row);
            // Each row's first child is taken as its label TextView; a failed cast or empty text
            // fails the test.
            assertTrue(shown.isShown() && shown.getHeight() > 0);
            assertNotEquals("", ((TextView) shown.getChildAt(0)).getText().toString());
        }
        SuperOvalSwitchButton filter = settings.findViewById(R.id.switchFilter);
        View window = settings.getWindow().getDecorView();
        // The decor view is drawn into an ARGB bitmap the size of the window, and native graphics
        // mode makes these pixels real.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        filter.getLocationInWindow(at);
        int half = filter.getHeight() / 2;
        // Samples the centre of a square as tall as the switch, at its right end when checked and
        // its left end when not. For a switch 100 px wide and 40 high at x 300, half is 20, so the
        // pixel read is x 380 when checked or 320 when not, at y plus 20.
        assertEquals(Color.WHITE, screen.getPixel(filter.isChecked() ? at[0] + filter.getWidth() - half : at[0] + half, at[1] + half));
    }

    @Test
    public void notifySwitchIsSaved() {
        AppDriver driver = new AppDriver();
        openSettings(driver);
        Activity notify = open(driver, R.id.ll_notify, NotifySettingActivity.class);
        RecyclerView list = notify.findViewById(R.id.rv_notify_list);
        // Waits for exactly three notify rows; the first starts checked and one click turns it
        // off.
        assertTrue(driver.runUntil(() -> list.getChildCount() == 3, 10_000));
        SuperOvalSwitchButton first = list.getChildAt(0).findViewById(R.id.switch_notify);
        assertTrue(first.isChecked());
        first.performClick();
        assertFalse(first.isChecked());
        // Exactly one stored notify setting must be off after the click, so the click wrote one
        // entry and left the others on.
        assertTrue(driver.runUntil(() -> BoxStoreProvider.INSTANCE.getBoxStore().boxFor(NotifySettingEntity.class)
                .getAll().stream().filter(e -> !e.isOpen()).count() == 1, 5_000));
    }

    @Test
    public void cacheClearEmptiesTheCacheDirectories() throws Exception {
        AppDriver driver = new AppDriver();
        // A 2048-byte file under the external app cache's log folder gives the cache screen
        // something to clear and the test a file to watch.
        File log = new File(new File(PathUtils.getExternalAppCachePath(), "log"), "old.txt");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), new byte[2048]);
        openSettings(driver);
        Activity cache = open(driver, R.id.ll_cache, CacheClearActivity.class);
        TextView clear = cache.findViewById(R.id.tv_cache_clear);
        // The clear button is tapped only once it is enabled; afterwards it must be disabled
        // again, with the file gone.
        assertTrue(driver.runUntil(clear::isEnabled, 5_000));
        clear.performClick();
        assertTrue(driver.runUntil(() -> AppDriver.showingDialog() != null, 5_000));
        Dialog confirm = AppDriver.showingDialog();
        confirm.findViewById(R.id.bl_confirm).performClick();
        assertTrue(driver.runUntil(() -> !log.exists() && !clear.isEnabled(), 10_000));
    }

    @Test
    public void generalSwitchesAreSaved() {
        AppDriver driver = new AppDriver();
        openSettings(driver);
        Activity general = open(driver, R.id.ll_fluency, UniversalSettingActivity.class);
        SuperOvalSwitchButton bgm = general.findViewById(R.id.switch_bgm);
        assertTrue(bgm.isChecked());
        bgm.performClick();
        assertFalse(bgm.isChecked());
        // The value is read with true as its default, so false proves the switch wrote false.
        assertFalse(KVDaoHelper.INSTANCE.getKVBooleanValue("bgm_open", true));
        // One tap on switch_general turns off both vibrator_open and list_gif_open and unchecks
        // switch_shake, as the three checks below show.
        general.findViewById(R.id.switch_general).performClick();
        assertFalse(KVDaoHelper.INSTANCE.getKVBooleanValue("vibrator_open", true));
        assertFalse(KVDaoHelper.INSTANCE.getKVBooleanValue("list_gif_open", true));
        assertFalse(((SuperOvalSwitchButton) general.findViewById(R.id.switch_shake)).isChecked());
    }

    @Test
    public void chosenShadeIsSaved() {
        AppDriver driver = new AppDriver();
        openSettings(driver);
        Activity shade = open(driver, R.id.ll_tipsColor, ShadeColorActivity.class);
        RecyclerView grid = shade.findViewById(R.id.recycle_shade);
        assertTrue(driver.runUntil(() -> grid.getChildCount() > 2, 5_000));
        // Taps the third cell of the grid; its position 2 must be saved, read with default 0 so
        // the check fails if nothing was written.
        grid.getChildAt(2).performClick();
        assertEquals(2, KVDaoHelper.INSTANCE.getKVIntValue("shader_res_position", 0));
    }

    @Test
    public void protocolRowsOpenTheirPages() {
        AppDriver driver = new AppDriver();
        openSettings(driver);
        Activity web = open(driver, R.id.ll_privacyProtocol, WebViewActivity.class);
        WebView view = ((ProgressWebView) web.findViewById(R.id.webView)).getWebView();
        // The privacy row loads the bundled user_agreement.html asset. The shadow returns the last
        // URL the WebView was asked to load, which Robolectric does not render.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(view).getLastLoadedUrl());
        assertNotEquals("", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }
}
