/*
 * Drives the noon reminder and the clock-in tip screen directly rather than through the app's
 * menus. The first test books the noon alarm by hand and checks it lands between 11:40 and 11:49
 * within a day. It then advances the main looper to just before and just after that time,
 * expecting card 1011 and a later booking. The second test opens CheckInNotifyTipActivity with a
 * day count and expects the main screen with a DailyBonusDialog after continuing.
 */
package com.ralrilor.game.pbn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.daily.dialog.DailyBonusDialog;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.setting.SettingActivity;
import com.ralrilor.game.pbn.notification.noon.CheckInNotifyTipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.Calendar;

import app.core.NoonNotificationScheduler;
import app.core.NotificationScheduler;

/** The daily reminders: a booked alarm posts its card at its time (a new user has a clock-in due); the tip card opens the clock-in. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void noonReminderPostsTheClockInCardAtItsTimeAndBooksTheNext() {
        AppDriver driver = new AppDriver();
        // The user opened the app and left it: cards show only while the app is in the background.
        Robolectric.buildActivity(SettingActivity.class).setup().pause().stop();
        // Auto-schedule makes an alarm fire once the looper's clock passes its trigger time, so
        // idleFor can replace real waiting.
        ShadowAlarmManager.setAutoSchedule(true);
        new NoonNotificationScheduler().schedule(driver.app, NotificationScheduler.noonAlarmId, false);
        ShadowAlarmManager alarms = shadowOf(driver.app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm gives the earliest booked alarm, read here right after the noon
        // booking.
        long at = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        Calendar time = Calendar.getInstance();
        long now = time.getTimeInMillis();
        time.setTimeInMillis(at);
        assertTrue(at > now && at - now <= Duration.ofDays(1).toMillis());
        assertEquals(11, time.get(Calendar.HOUR_OF_DAY));
        assertTrue(time.get(Calendar.MINUTE) >= 40 && time.get(Calendar.MINUTE) < 50);

        NotificationManager manager = driver.app.getSystemService(NotificationManager.class);
        // Advances to one second before the trigger. If the trigger is 3,600,000 ms away, this
        // idles 3,599,000 ms, so no card may exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - ShadowSystem.currentTimeMillis() - 1000));
        assertEquals(0, shadowOf(manager).size());
        // Two more seconds carry the clock one second past the trigger.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(driver.runUntil(() -> shadowOf(manager).getNotification(1011) != null, 10_000));
        Notification card = shadowOf(manager).getNotification(1011);
        assertEquals("ColorTime_Noon_Notify", card.getChannelId());
        assertEquals(CheckInNotifyTipActivity.class.getName(),
                shadowOf(card.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // After firing, the scheduler books the next noon, which triggers after the one just
        // fired.
        assertTrue(driver.runUntil(() -> alarms.peekNextScheduledAlarm() != null
                && alarms.peekNextScheduledAlarm().getTriggerAtMs() > at, 5_000));
    }

    @Test
    public void checkInTipShowsTheDaysRewardAndOpensTheClockIn() {
        AppDriver driver = new AppDriver();
        Intent intent = new Intent(driver.app, CheckInNotifyTipActivity.class).putExtra("days", 1);
        CheckInNotifyTipActivity tip = (CheckInNotifyTipActivity) driver.start(intent);
        // With a day count of 1, the tip shows x30.
        assertEquals("x30", ((TextView) tip.findViewById(R.id.tvGemsCount)).getText().toString());
        tip.findViewById(R.id.ll_continue).performClick();
        // The app had not been started before, so continuing passes through the protocol dialog
        // first.
        driver.agreeToProtocol();
        // The clock-in shows as a DailyBonusDialog fragment on MainActivity, so the poll waits
        // until both the screen and the fragment are there.
        assertTrue(driver.runUntil(() -> driver.front instanceof MainActivity
                && ((MainActivity) driver.front).getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof DailyBonusDialog), 20_000));
    }
}
