/*
 * Tests the Mine tab against records written straight into the ObjectBox store. saveWork puts a
 * ColoringEntity and a ColorRecord for the current user before the main screen opens, and
 * openMineTab taps the my-work tab. The tests then poll list counts, tap the first work, answer
 * the dialog buttons and read the record back by id. count returns -1 while the list or its
 * adapter is missing, so a wait for 0 or 1 never passes before the list exists.
 */
package com.ralrilor.game.pbn.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.BoxStoreProvider;
import io.objectbox.BoxStore;

/** The Mine tab: works in progress and finished read from the database, delete and restart. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** One work of the current user in the database of the device the driver started: filled areas out of ten. */
    private static ColorRecord saveWork(String id, int filled) {
        BoxStore store = BoxStoreProvider.INSTANCE.getBoxStore();
        ColoringEntity entity = new ColoringEntity(0);
        entity.setColoringId(id);
        entity.setName(id);
        store.boxFor(ColoringEntity.class).put(entity);
        // A zero id makes ObjectBox assign a new one on put and set it on the object, so the
        // returned record's getId finds the row again in stored.
        ColorRecord record = new ColorRecord(0);
        record.setUserId(UserManager.INSTANCE.getValidUserId());
        record.setColoringId(id);
        record.setAreaCount(10);
        // The filled areas are the first filled numbers of 1 to 10 against an area count of 10. So
        // 4 gives [1, 2, 3, 4], listed in progress, while 10 gives all ten, listed as finished,
        // and a value above 10 throws IndexOutOfBoundsException. The list is copied because
        // subList is a view of the fixed-size Arrays.asList list.
        record.setRecordList(new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10).subList(0, filled)));
        store.boxFor(ColorRecord.class).put(record);
        return record;
    }

    private static MainActivity openMineTab(AppDriver driver) {
        MainActivity main = driver.openMain();
        main.findViewById(R.id.tv_my_work).performClick();
        return main;
    }

    private static int count(AppDriver driver, int listId) {
        RecyclerView list = driver.front.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void tapWork(AppDriver driver, int listId) {
        RecyclerView list = driver.front.findViewById(listId);
        // Waits for attached child views, not adapter items, because getChildAt only sees rows
        // already laid out.
        assertTrue(driver.runUntil(() -> list.getChildCount() > 0, 5_000));
        list.getChildAt(0).findViewById(R.id.iv_canvas).performClick();
    }

    private static void tapInDialog(AppDriver driver, int viewId) {
        // Waits until the dialog showing holds the wanted view, so the action choice and the
        // confirm step after it are each matched by their own button id.
        assertTrue(driver.runUntil(() -> AppDriver.showingDialog() != null
                && AppDriver.showingDialog().findViewById(viewId) != null, 5_000));
        AppDriver.showingDialog().findViewById(viewId).performClick();
    }

    private static ColorRecord stored(ColorRecord record) {
        // Fetches the row again by id, so the checks see what the app wrote rather than the object
        // the test still holds.
        return BoxStoreProvider.INSTANCE.getBoxStore().boxFor(ColorRecord.class).get(record.getId());
    }

    @Test
    public void aWorkInProgressIsListedAndDeleted() {
        AppDriver driver = new AppDriver();
        ColorRecord record = saveWork("work-a", 4);
        openMineTab(driver);
        assertTrue(driver.runUntil(() -> count(driver, R.id.rv_process_list) == 1, 10_000));
        tapWork(driver, R.id.rv_process_list);
        tapInDialog(driver, R.id.tv_delete);
        tapInDialog(driver, R.id.tv_ok);
        assertTrue("the deleted work leaves the list", driver.runUntil(() -> count(driver, R.id.rv_process_list) == 0, 5_000));
        // Deleting only flags the record: it stays in the store with isDelete true.
        assertTrue(stored(record).isDelete());
    }

    @Test
    public void restartClearsTheWorkAndOpensItToColour() {
        AppDriver driver = new AppDriver();
        ColorRecord record = saveWork("work-b", 4);
        openMineTab(driver);
        assertTrue(driver.runUntil(() -> count(driver, R.id.rv_process_list) == 1, 10_000));
        tapWork(driver, R.id.rv_process_list);
        tapInDialog(driver, R.id.tv_restart);
        tapInDialog(driver, R.id.tv_ok);
        // The cleared filled list is checked in the store first, then the coloring screen must
        // come to the front.
        assertTrue(driver.runUntil(() -> stored(record).getRecordList().isEmpty(), 5_000));
        assertTrue(driver.runUntil(() -> driver.front instanceof FillColorActivity, 10_000));
    }

    @Test
    public void aFinishedWorkIsListedAndCounted() {
        AppDriver driver = new AppDriver();
        saveWork("work-c", 10);
        MainActivity main = openMineTab(driver);
        // getText returns a CharSequence, so the finished count is compared as text with
        // contentEquals.
        assertTrue(driver.runUntil(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tv_count_finish)).getText()), 10_000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_count_finish).getVisibility());
        ((ViewPager2) main.findViewById(R.id.vp_mine)).setCurrentItem(1, false);
        assertTrue(driver.runUntil(() -> count(driver, R.id.rv_finish_list) == 1, 10_000));
    }
}
