/*
 * Walks from the main screen to the Mine tab, settings, account and reminder-card screens named in
 * SCREENS, tapping views as a user would and writing a PNG at each stop. walk first checks the
 * name against SCREENS. Reminder cards go to notifyTip, and "update" relaunches the app in a fresh
 * AppDriver. Some other names first fill part of a picture through colour, so that a work, an
 * achievement or a sketch exists; the walk then opens the Mine tab and follows one branch. The
 * helpers tap, open and tapInDialog each pair a click with settle's two-second run, and tap and
 * open add a screenshot. showing looks up, among Robolectric's shown dialogs, one that contains a
 * given view.
 */
package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ralrilor.game.pbn.modules.achievement.ui.AchievementDetailActivity;
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity;
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity;
import com.ralrilor.game.pbn.modules.fillcolor.Colouring;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.mine.ui.UserLoginActivity;
import com.ralrilor.game.pbn.modules.setting.CacheClearActivity;
import com.ralrilor.game.pbn.modules.setting.NotifySettingActivity;
import com.ralrilor.game.pbn.modules.setting.SettingActivity;
import com.ralrilor.game.pbn.modules.setting.ShadeColorActivity;
import com.ralrilor.game.pbn.modules.setting.UniversalSettingActivity;
import com.ralrilor.game.pbn.modules.setting.WebViewActivity;
import com.ralrilor.game.pbn.modules.user.ui.LoginEmptyActivity;
import com.ralrilor.game.pbn.notification.NotifyReceiver;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.core.NotificationScheduler;

/**
 * The start command's walks to the Mine tab's screens, settings, the account and the reminder
 * cards, tapping as a user does from the main screen; each screen on the way is written as a PNG.
 */
final class MineWalks {
    /**
     * The names walk accepts; only membership matters, not order.
     */
    static final List<String> SCREENS = Arrays.asList("mine-finished", "mine-work", "mine-delete", "mine-restart", "achievements", "achievement-claim",
            "achievement-detail", "achievement-conditions", "achievement-hint", "settings", "notify-settings", "cache-clear", "cache-clear-dialog",
            "universal-settings", "shade-color", "web", "login", "login-sync", "logout",
            "login-sync-select", "update", "notify-tip-noon", "notify-tip-afternoon",
            "notify-tip-easily", "notify-tip-continue", "notify-tip-night");

    private MineWalks() {
    }

    /** Walks from the main screen to the screen named; false when the name is none of these. */
    static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        if (!SCREENS.contains(screen)) return false;
        if (screen.startsWith("notify-tip-")) {
            notifyTip(driver, main, screen.substring("notify-tip-".length()));
            return true;
        }
        // Setting the package's versionCode to 0 through Robolectric's shadow package manager
        // makes the next launch report that version. A new AppDriver then launches, agrees to the
        // protocol and waits up to 20 s for a dialog holding tv_ok.
        if (screen.equals("update")) {
            // An older version of the app, which the server forces to update, started again.
            shadowOf(driver.app.getPackageManager()).getInternalMutablePackageInfo(driver.app.getPackageName()).versionCode = 0;
            AppDriver again = new AppDriver();
            again.launch();
            again.agreeToProtocol();
            again.runUntil(() -> AppDriver.showingDialog() != null && AppDriver.showingDialog().findViewById(R.id.tv_ok) != null, 20_000);
            settle(again);
            again.screenshot(screen);
            return true;
        }
        // These screens need a coloured work first. mine-finished and achievement-hint fill the
        // whole picture, and the others fill one region. The achievement-hint screenshot is
        // already written inside colour, so walk stops there.
        if (screen.startsWith("mine-") || screen.equals("achievement-hint") || screen.equals("cache-clear-dialog")) {
            colour(driver, main, screen.equals("mine-finished") || screen.equals("achievement-hint"));
            if (screen.equals("achievement-hint")) return true;
        }
        tap(driver, main.getBinding().ivMyWork, "mine");
        // After waiting up to 10 s for the first work card, its canvas is tapped. Delete or
        // restart is then chosen in the dialog that opens.
        if (screen.equals("mine-work") || screen.equals("mine-delete") || screen.equals("mine-restart")) {
            RecyclerView works = main.findViewById(R.id.rv_process_list);
            driver.runUntil(() -> works.getChildCount() > 0, 10_000);
            tap(driver, works.getChildAt(0).findViewById(R.id.iv_canvas), "mine-work");
            if (screen.equals("mine-delete")) tapInDialog(driver, R.id.tv_delete);
            if (screen.equals("mine-restart")) tapInDialog(driver, R.id.tv_restart);
            shot(driver, screen);
        } else if (screen.equals("mine-finished")) {
            // mine_indicator holds the tab titles, and findTitle searches them for the text of
            // R.string.finished.
            ViewGroup titles = main.findViewById(R.id.mine_indicator);
            tap(driver, findTitle(titles, main.getString(R.string.finished)), screen);
        } else if (screen.startsWith("achievement")) {
            open(driver, main.findViewById(R.id.cl_my_achievements), MyAchievementActivity.class, "achievements");
            if (screen.equals("achievements")) return true;
            RecyclerView list = driver.front.findViewById(R.id.rv_achievement);
            driver.runUntil(() -> list.getChildCount() > 0, 5_000);
            // getChildAt reaches only laid-out rows, so the last child is the lowest row on
            // screen, not necessarily the last achievement in the list.
            if (screen.equals("achievement-conditions")) {
                // An achievement not reached yet shows what it asks for.
                tap(driver, list.getChildAt(list.getChildCount() - 1), screen);
                return true;
            }
            // The first achievement (open the app) is reached on the first start: its reward waits.
            tap(driver, list.getChildAt(0).findViewById(R.id.tv_receive_button), "achievement-claim");
            // The claim walk stops after its screenshot. The others take the reward in its dialog
            // and then open the first level of the first achievement through that row's nested
            // rv_achievement.
            if (screen.equals("achievement-claim")) return true;
            tapInDialog(driver, R.id.tv_receive_now);
            shot(driver, "achievement-received");
            // Its first level, now reached, opens the medal's page.
            RecyclerView levels = list.getChildAt(0).findViewById(R.id.rv_achievement);
            open(driver, levels.getChildAt(0), AchievementDetailActivity.class, screen);
        } else if (screen.startsWith("login") || screen.equals("logout")) {
            Activity login = open(driver, main.findViewById(R.id.tv_login), UserLoginActivity.class, "login");
            if (screen.equals("login")) return true;
            // phoneLogin is called with a fixed number. A later login reuses the same one, which
            // is why the second login reaches LoginEmptyActivity instead of the sync.
            phoneLogin(driver, login, "13800138001");
            // A new user's first login brings its gems, then the sync of the user's data.
            driver.runUntil(() -> showing(R.id.lottie_sync) != null, 15_000);
            shot(driver, "login-sync");
            driver.runUntil(() -> AppDriver.showingDialog() == null, 20_000);
            if (screen.equals("login-sync")) return true;
            open(driver, main.findViewById(R.id.iv_setting), SettingActivity.class, "settings");
            tap(driver, driver.front.findViewById(R.id.tv_logout), "logout");
            if (screen.equals("logout")) return true;
            // Confirming logout and going back returns to main, where the login screen is opened
            // again.
            tapInDialog(driver, R.id.tv_continue);
            driver.back();
            driver.runUntil(() -> driver.front == main, 5_000);
            login = open(driver, main.findViewById(R.id.tv_login), UserLoginActivity.class, "login-again");
            phoneLogin(driver, login, "13800138001");
            driver.runUntilFront(LoginEmptyActivity.class, 10_000);
            driver.runUntil(() -> AppDriver.showingDialog() != null, 5_000);
            shot(driver, screen);
        } else {
            Activity settings = open(driver, main.findViewById(R.id.iv_setting), SettingActivity.class, "settings");
            if (screen.equals("settings")) return true;
            if (screen.equals("notify-settings")) {
                open(driver, settings.findViewById(R.id.ll_notify), NotifySettingActivity.class, screen);
            } else if (screen.startsWith("cache-clear")) {
                Activity cache = open(driver, settings.findViewById(R.id.ll_cache), CacheClearActivity.class, "cache-clear");
                if (screen.equals("cache-clear-dialog")) {
                    // The colouring left a sketch (or pictures were cached): its Clear can be tapped.
                    View clear = cache.findViewById(R.id.tv_cache_clear).isEnabled() ? cache.findViewById(R.id.tv_cache_clear)
                            : cache.findViewById(R.id.tv_sketch_clear);
                    // The cache button is used when enabled, otherwise the sketch button. The walk
                    // stops with an exception if the chosen one is also disabled.
                    if (!clear.isEnabled()) throw new IllegalStateException("nothing to clear: both Clear buttons are off");
                    tap(driver, clear, screen);
                }
            } else if (screen.equals("universal-settings")) {
                open(driver, settings.findViewById(R.id.ll_fluency), UniversalSettingActivity.class, screen);
            } else if (screen.equals("shade-color")) {
                open(driver, settings.findViewById(R.id.ll_tipsColor), ShadeColorActivity.class, screen);
            } else if (screen.equals("web")) {
                open(driver, settings.findViewById(R.id.ll_privacyProtocol), WebViewActivity.class, screen);
            }
        }
        return true;
    }

    /** The reminder alarm's broadcast while the app is in the background; a tap on the card it posts. */
    private static void notifyTip(AppDriver driver, MainActivity main, String card) throws Exception {
        // continue needs a picture in progress. easily first switches off the toggle in the notify
        // list's second row, then goes back twice to main.
        if (card.equals("continue")) {
            colour(driver, main, false);
        } else if (card.equals("easily")) {
            // The user turns the daily picture reminders off.
            tap(driver, main.getBinding().ivMyWork, "mine");
            Activity settings = open(driver, main.findViewById(R.id.iv_setting), SettingActivity.class, "settings");
            Activity notify = open(driver, settings.findViewById(R.id.ll_notify), NotifySettingActivity.class, "notify-settings");
            RecyclerView list = notify.findViewById(R.id.rv_notify_list);
            tap(driver, list.getChildAt(1).findViewById(R.id.switch_notify), "notify-settings-daily-off");
            driver.back();
            driver.back();
            driver.runUntil(() -> driver.front == main, 5_000);
        }
        // Both easily and continue broadcast the afternoon type, so noon maps to
        // com.ralrilor.game.pbn.notification.noon, while easily maps to
        // com.ralrilor.game.pbn.notification.afternoon.
        String slot = card.equals("easily") || card.equals("continue") ? "afternoon" : card;
        // Pausing and stopping main puts the app in the background before the receiver runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        String type = "com.ralrilor.game.pbn.notification." + slot;
        // The receiver is called directly with the type extra, in place of the alarm's broadcast.
        new NotifyReceiver().onReceive(driver.app, new Intent(driver.app, NotifyReceiver.class)
                .putExtra(NotificationScheduler.notifyTypeKey, type));
        NotificationManager manager = driver.app.getSystemService(NotificationManager.class);
        if (!driver.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10_000)) {
            throw new IllegalStateException("the app posted no " + slot + " reminder: its card is off in RewardConfig.notificationCard");
        }
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The first posted notification's full-screen intent is used when present, else its
        // content intent. The intent it wraps is started as the tap would start it.
        PendingIntent tip = posted.fullScreenIntent != null ? posted.fullScreenIntent : posted.contentIntent;
        driver.start(shadowOf(tip).getSavedIntent());
        settle(driver);
        driver.screenshot("notify-tip-" + card);
    }

    /**
     * Opens the first picture of the library (d001: regions 1 and 4 of colour 1, 2 and 3 of colour 2), fills region 1,
     * or all four when whole, and goes back to the main screen.
     */
    private static void colour(AppDriver driver, MainActivity main, boolean whole) throws Exception {
        // The library's first item is opened from home, index 0 with id d001.
        FillColorFragment page = Colouring.openFromHome(driver, main, 0, "d001");
        // The first colour is picked when the picture opens.
        Colouring.tapRegion(driver, page, 1);
        if (whole) {
            Colouring.tapRegion(driver, page, 4);
            Colouring.pickColour(driver, page, 2);
            Colouring.tapRegion(driver, page, 2);
            Colouring.tapRegion(driver, page, 3);
        }
        settle(driver);
        shot(driver, whole ? "fill-whole" : "fill-one-area");
        driver.back();
        // Back may raise an exit dialog instead of returning to main. Its tv_exit is clicked only
        // when the wait succeeded and main is still not in front.
        if (driver.runUntil(() -> driver.front == main || showing(R.id.tv_exit) != null, 5_000) && driver.front != main) {
            showing(R.id.tv_exit).findViewById(R.id.tv_exit).performClick();
        }
        // A reached achievement shows its page on the way out; the user claims its reward.
        if (driver.runUntil(() -> driver.front == main || driver.front instanceof AchievementHintActivity, 10_000)
                && driver.front instanceof AchievementHintActivity) {
            // A hint activity in front is shot, and its award button is clicked before the final
            // wait for main.
            settle(driver);
            shot(driver, "achievement-hint");
            driver.front.findViewById(R.id.tv_receive_award).performClick();
        }
        driver.runUntil(() -> driver.front == main, 10_000);
    }

    /** Logs in by phone from the login screen; the main screen gets its result as Android hands it on. */
    private static void phoneLogin(AppDriver driver, Activity login, String phone) {
        EditText phoneInput = login.findViewById(R.id.et_phone);
        // The phone field gets focus before its text is set, as it would from a user's tap.
        phoneInput.requestFocus();
        phoneInput.setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // The walk treats focus moving to the code field as the sign that the code request went
        // through, then enters the code and taps login.
        driver.runUntil(() -> login.findViewById(R.id.et_code).hasFocus(), 10_000);
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
    }

    private static View findTitle(View view, String text) {
        // Searches depth-first and returns the first view whose text equals the given text, or
        // null.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        // A view whose class is named ClipPagerTitleView is asked for its text through a public
        // getText method found by reflection. A reflection failure skips the check, and the search
        // goes on into children.
        if (view.getClass().getSimpleName().equals("ClipPagerTitleView")) {
            try {
                if (text.equals(view.getClass().getMethod("getText").invoke(view))) return view;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTitle(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog that shows with a view of the id. */
    private static Dialog showing(int id) {
        // Returns the first of Robolectric's shown dialogs that is still showing and contains the
        // id, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private static void tapInDialog(AppDriver driver, int id) {
        // Waits up to 5 s for the dialog, clicks its view and runs two seconds, without a
        // screenshot.
        driver.runUntil(() -> showing(id) != null, 5_000);
        showing(id).findViewById(id).performClick();
        settle(driver);
    }

    /** Taps a view, lets the app answer and writes the screen. */
    private static void tap(AppDriver driver, View view, String name) throws Exception {
        view.performClick();
        settle(driver);
        shot(driver, name);
    }

    /**
     * Returns whichever activity is in front after the wait and settle.
     */
    private static Activity open(AppDriver driver, View view, Class<? extends Activity> type, String name) throws Exception {
        view.performClick();
        driver.runUntilFront(type, 10_000);
        settle(driver);
        shot(driver, name);
        return driver.front;
    }

    private static void settle(AppDriver driver) {
        // The always-false condition makes this a fixed two-second run of the app.
        driver.runUntil(() -> false, 2_000);
    }

    private static void shot(AppDriver driver, String name) throws Exception {
        driver.screenshot(name);
    }
}
