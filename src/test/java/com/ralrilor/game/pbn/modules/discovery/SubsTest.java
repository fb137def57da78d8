/*
 * Opens an album from the discovery tab and walks it through subscribe, a cancelled unsubscribe, a
 * confirmed unsubscribe and a second subscribe. State is read from SubscribeRecordDBHelper for the
 * current user, and dialogs are identified by the text of their tv_title. openAlbum is public and
 * static so other tests can reach an album page the same way.
 */
package com.ralrilor.game.pbn.modules.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity;
import com.ralrilor.game.pbn.modules.discovery.adapter.FeatureThemeAdapter;
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecord;
import com.ralrilor.game.pbn.modules.discovery.db.SubscribeRecordDBHelper;
import com.ralrilor.game.pbn.modules.discovery.ui.FeatureThemeActivity;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Subscribing to an album from its page: the first time tells what it brings; cancelling asks first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SubsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** Opens the discovery tab and taps its first featured album. */
    public static FeatureThemeActivity openAlbum(AppDriver driver, MainActivity main) {
        main.getBinding().ivDaily.performClick();
        // A one-element array lets the lambda store the RecyclerView it finds, since the lambda
        // cannot assign a local variable.
        RecyclerView[] albums = new RecyclerView[1];
        // The search is repeated on each poll, so the list is found whenever it appears in the
        // view tree.
        assertTrue(driver.runUntil(() -> (albums[0] = featured(main.getWindow().getDecorView())) != null
                && albums[0].getChildCount() > 0, 20_000));
        albums[0].getChildAt(0).performClick();
        assertTrue(driver.runUntilFront(FeatureThemeActivity.class, 10_000));
        FeatureThemeActivity album = (FeatureThemeActivity) driver.front;
        // A new user's first achievements show over the page the first time it opens.
        if (driver.runUntil(() -> driver.front instanceof AchievementHintActivity, 3_000)) {
            driver.back();
            assertTrue(driver.runUntilFront(FeatureThemeActivity.class, 5_000));
        }
        // The button must be in the view tree and actually shown before the album is returned.
        assertTrue(driver.runUntil(() -> album.findViewById(R.id.tv_subs_theme) != null
                && album.findViewById(R.id.tv_subs_theme).isShown(), 10_000));
        return album;
    }

    /**
     * Depth-first search over the view tree that returns the first RecyclerView whose adapter is a
     * FeatureThemeAdapter; any view that is not a ViewGroup ends its branch with null.
     */
    private static RecyclerView featured(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeatureThemeAdapter) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = featured(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The wait's result is not checked; this returns whatever dialog is showing once the title
     * matches or five seconds pass.
     */
    private static Dialog dialogWith(AppDriver driver, int text) {
        String wanted = driver.app.getString(text);
        driver.runUntil(() -> AppDriver.showingDialog() != null
                && ((TextView) AppDriver.showingDialog().findViewById(R.id.tv_title)).getText().toString().equals(wanted), 5_000);
        return AppDriver.showingDialog();
    }

    /**
     * Subscribed only when a record exists and its state is true; no record counts as not
     * subscribed.
     */
    private static boolean subscribed(String album) {
        SubscribeRecord record = SubscribeRecordDBHelper.INSTANCE.getSubscribeRecord(UserManager.INSTANCE.getValidUserId(), album);
        return record != null && record.subscribeState();
    }

    @Test
    public void theAlbumPageSubscribesAndAsksBeforeUnsubscribing() {
        AppDriver driver = new AppDriver();
        FeatureThemeActivity album = openAlbum(driver, driver.openMain());
        String id = album.getIntent().getStringExtra("groupId");
        TextView button = album.findViewById(R.id.tv_subs_theme);
        // An album not yet subscribed starts with the "subscribe" label.
        assertEquals(album.getString(R.string.subscribe), button.getText().toString());

        button.performClick();
        // The first subscription asks through a subs_title dialog, and tv_continue confirms it.
        dialogWith(driver, R.string.subs_title).findViewById(R.id.tv_continue).performClick();
        // Both the stored record and the button's label must change.
        assertTrue(driver.runUntil(() -> subscribed(id) && button.getText().toString().equals(album.getString(R.string.subscribed)), 5_000));

        driver.runUntil(() -> false, 500);
        button.performClick();
        Dialog cancel = dialogWith(driver, R.string.cancel_subs_title);
        // Cancelling the question must leave the subscription in place, as checked after the
        // pause.
        cancel.findViewById(R.id.tv_cancel).performClick();
        driver.runUntil(() -> false, 500);
        assertTrue(subscribed(id));
        button.performClick();
        // This time tv_continue confirms the unsubscribe.
        dialogWith(driver, R.string.cancel_subs_title).findViewById(R.id.tv_continue).performClick();
        assertTrue(driver.runUntil(() -> !subscribed(id) && button.getText().toString().equals(album.getString(R.string.subscribe)), 5_000));

        // Only the first subscription shows what it brings.
        driver.runUntil(() -> false, 500);
        button.performClick();
        assertTrue(driver.runUntil(() -> subscribed(id), 5_000));
        // The dialog shown on a first subscription is recognised by its iv_logo_bg view; none may
        // be showing now.
        assertFalse(AppDriver.showingDialog() != null && AppDriver.showingDialog().isShowing()
                && AppDriver.showingDialog().findViewById(R.id.iv_logo_bg) != null);
    }
}
