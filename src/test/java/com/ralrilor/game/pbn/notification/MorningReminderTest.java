/*
 * Checks the morning reminder through its alarm. tapDailySwitch flips the Daily picture switch via
 * Mine, Settings and Notifications and then leaves the app. nextMorning checks the booked alarm's
 * time, fires it, waits for the next booking and returns any card posted under id 1010. The test
 * taps the switch twice, expecting no card after the first tap and the morning card after the
 * second, so it relies on the switch starting on.
 */
package com.ralrilor.game.pbn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.base.MyApplication;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.setting.NotifySettingActivity;
import com.ralrilor.game.pbn.modules.setting.SettingActivity;
import com.ralrilor.game.pbn.modules.setting.repository.NotifyDBHelper;
import com.ralrilor.game.pbn.modules.setting.widget.SuperOvalSwitchButton;
import com.ralrilor.game.pbn.notification.morning.MorningNotifyTipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;

import app.core.NotificationScheduler;
import app.core.RewardConfig;

/** The morning reminder: its card posts at its time while the Daily picture switch in the notification settings is on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MorningReminderTest {
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** The morning reminder's booked alarm, or null. */
    private static ShadowAlarmManager.ScheduledAlarm morningAlarm(AppDriver driver) {
        // Scans every scheduled alarm and matches the notify-type extra in the intent saved in its
        // PendingIntent; the first match wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(driver.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The constant is the receiver of equals, so an alarm whose intent lacks the extra
            // does not throw.
            if (NotificationScheduler.morningNotifyAction.equals(intent.getStringExtra(NotificationScheduler.notifyTypeKey))) return alarm;
        }
        // Null means no morning alarm is booked; nextMorning then fails at getTriggerAtMs.
        return null;
    }

    /** From the main screen: Mine, Settings, Notifications, the Daily picture switch tapped; then out of the app. */
    public static void tapDailySwitch(AppDriver driver, MainActivity main) {
        main.findViewById(R.id.iv_my_work).performClick();
        // The settings icon can only be tapped once the Mine tab is showing, so its visibility is
        // polled.
        assertTrue(driver.runUntil(() -> main.findViewById(R.id.iv_setting).isShown(), 10_000));
        main.findViewById(R.id.iv_setting).performClick();
        assertTrue(driver.runUntilFront(SettingActivity.class, 10_000));
        driver.front.findViewById(R.id.ll_notify).performClick();
        assertTrue(driver.runUntilFront(NotifySettingActivity.class, 10_000));
        RecyclerView list = driver.front.findViewById(R.id.rv_notify_list);
        String daily = driver.app.getString(R.string.notify_daily_config_title);
        // The row count is awaited before searching, so the scan below does not run over a list
        // that is still being bound.
        assertTrue(driver.runUntil(() -> list.getChildCount() == 3, 10_000));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by their title text, not by position, so the order of the three
            // rows does not matter.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(daily)) {
                SuperOvalSwitchButton tapped = list.getChildAt(i).findViewById(R.id.switch_notify);
                tapped.performClick();
                // Waits until the stored "daily" config equals the switch's new checked state,
                // whichever way the tap turned it.
                assertTrue("the switch is saved", driver.runUntil(() -> NotifyDBHelper.INSTANCE.getNotifyConfig("daily") == tapped.isChecked(), 5_000));
            }
        }
        // Leaving ensures isNotifyBlocked is false when the alarm fires later.
        leaveApp(driver);
    }

    /** Back until no screen of the app is left. */
    public static void leaveApp(AppDriver driver) {
        // At most five backs, stopping as soon as the app no longer blocks notifications.
        for (int i = 0; i < 5 && MyApplication.Companion.isNotifyBlocked(); i++) driver.back();
        // The backs may take effect asynchronously, so the unblocked state is polled.
        assertTrue("the app is left", driver.runUntil(() -> !MyApplication.Companion.isNotifyBlocked(), 5_000));
    }

    /**
     * The morning alarm, booked for the next 8:40 to 8:49 by the app's clock, goes off as Android sends it then;
     * once the app has booked the next one, returns the card it posted, if any.
     */
    public static Notification nextMorning(AppDriver driver) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = morningAlarm(driver);
        Calendar time = Calendar.getInstance();
        long now = time.getTimeInMillis();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger must be the next occurrence: later than now and at most a day away. At 9:00,
        // for example, the next slot is tomorrow at 8:4x, less than 24 hours ahead.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() - now <= Duration.ofDays(1).toMillis());
        assertEquals(8, time.get(Calendar.HOUR_OF_DAY));
        assertTrue(time.get(Calendar.MINUTE) >= 40 && time.get(Calendar.MINUTE) < 50);
        // Fires the alarm's PendingIntent as the system would at the trigger time.
        alarm.operation.send();
        // Compared by reference: once the next morning is booked, morningAlarm returns a different
        // ScheduledAlarm object.
        assertTrue("the next morning is booked", driver.runUntil(() -> morningAlarm(driver) != alarm, 10_000));
        NotificationManager manager = driver.app.getSystemService(NotificationManager.class);
        // The poll's result is ignored, so when no card is posted within three seconds the method
        // returns null.
        driver.runUntil(() -> shadowOf(manager).getNotification(1010) != null, 3_000);
        return shadowOf(manager).getNotification(1010);
    }

    @Test
    public void theDailySwitchTurnsTheMorningCardOffAndOn() throws Exception {
        // The remote config, not served here, turns the morning card on (NotificationCardConfig).
        RewardConfig.INSTANCE.getNotificationCard().setMorning(true);
        AppDriver driver = new AppDriver();
        tapDailySwitch(driver, driver.openMain());
        // The first tap turned the switch off, so the fired alarm posts nothing.
        assertNull("switched off: no card", nextMorning(driver));

        // Relaunches with the same driver, because the app was left by tapDailySwitch.
        driver.launch();
        assertTrue(driver.runUntilFront(MainActivity.class, 20_000));
        // The second tap turns the switch back on.
        tapDailySwitch(driver, (MainActivity) driver.front);
        Notification card = nextMorning(driver);
        assertEquals("ColorTime_Morning_Notify", card.getChannelId());
        // The card's full-screen intent opens the morning tip screen.
        assertEquals(MorningNotifyTipActivity.class.getName(),
                shadowOf(card.fullScreenIntent).getSavedIntent().getComponent().getClassName());
    }
}
