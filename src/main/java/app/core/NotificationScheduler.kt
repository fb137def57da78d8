/*
 * Drives four daily notification slots and a keep-alive work service. scheduleIdleTasks waits for
 * the calling thread's message queue to go idle, then runs startKeepAliveService on an IO thread,
 * which resets all four alarms at most once per five minutes and then starts the keep-alive
 * service. When an alarm fires, handleNotifyIntent maps the notify_type extra to a slot, shows
 * that slot's card if configuration allows, and schedules the same slot's alarm again so the chain
 * continues.
 */
package app.core

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper
import com.ralrilor.game.pbn.modules.setting.repository.NotifyDBHelper
import com.ralrilor.game.pbn.notification.afternoon.AfternoonCardNotification
import com.ralrilor.game.pbn.notification.morning.MorningCardNotification
import com.ralrilor.game.pbn.notification.night.NightCardNotification
import com.ralrilor.game.pbn.notification.noon.NoonCardNotification

import java.util.concurrent.atomic.AtomicLong

import timber.log.Timber

object NotificationScheduler {
    val instance: NotificationScheduler get() = this

    const val morningNotifyAction = "com.ralrilor.game.pbn.notification.morning"
    const val noonNotifyAction = "com.ralrilor.game.pbn.notification.noon"
    const val afternoonNotifyAction = "com.ralrilor.game.pbn.notification.afternoon"
    const val nightNotifyAction = "com.ralrilor.game.pbn.notification.night"

    const val morningAlarmId = 3
    const val noonAlarmId = 4
    const val afternoonAlarmId = 5
    const val nightAlarmId = 6




    var isMorningAlarmSet = false

    var isNoonAlarmSet = false

    var isAfternoonAlarmSet = false

    var isNightAlarmSet = false

    /**
     * Time of the last alarm reset in epoch milliseconds; starting at 0 makes the first
     * resetAlarms call pass its five-minute check.
     */
    private val lastAlarmResetTime: AtomicLong = AtomicLong(0)

    const val notifyTypeKey = "notify_type"

    /**
     * 在主线程空闲时触发保活任务。
     * queueIdle 返回 false 后，该 IdleHandler 会被移除。
     */
    fun scheduleIdleTasks() {
        // Looper.myQueue needs a Looper on the calling thread, so this must be called on a thread
        // that has one, such as the main thread.
        Timber.d("startScheduleTask")
        Looper.myQueue().addIdleHandler { onIdleScheduleTask() }
    }

    fun startKeepAliveService() {
        val application = Utils.getApp() ?: return
        // Alarms are reset before the service start and outside the try, so an exception from
        // scheduling propagates to the caller and the service is not started.
        resetAlarms(application)
        //保活
        try {
            KeepWorkHelper.getInstance().startWorkService(application)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onIdleScheduleTask(): Boolean {
        Timber.d("queueIdle")
        //闲时错开任务,单独用个线程跑
        ThreadUtils.getIoPool().execute {
            runKeepAliveCheck()
        }
        // Returning false removes this IdleHandler, so the check runs once per scheduleIdleTasks
        // call rather than on every idle moment.
        return false
    }

    private fun runKeepAliveCheck() {
        startKeepAliveService()
    }

    fun cancelNotifications() {
        try {
            val application: Application = Utils.getApp()
            NotificationManagerCompat.from(application).cancel(ColorTimeConstants.morningNotifyId)
            NotificationManagerCompat.from(application).cancel(ColorTimeConstants.noonNotifyId)
            NotificationManagerCompat.from(application).cancel(ColorTimeConstants.afternoonNotifyId)
            NotificationManagerCompat.from(application).cancel(ColorTimeConstants.nightNotifyId)
            NotificationManagerCompat.from(application).cancel(ColorTimeConstants.reservedNotifyId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun handleNotifyIntent(intent: Intent?) {
        if (intent != null) {
            // A null extra or an unrecognised type matches no branch, so nothing is shown and no
            // alarm is rescheduled.
            val type = intent.getStringExtra(notifyTypeKey)
            val application = Utils.getApp()
            if (TextUtils.equals(type, morningNotifyAction)) {
                if (RewardConfig.notificationCard.morning) {
                    // When notifyConfig.daily is off the card is shown without consulting the user
                    // setting; when it is on, the stored 'daily' setting must also be true.
                    if (!RewardConfig.notifyConfig.daily) {
                        MorningCardNotification().checkShowNotification()
                    } else {
                        val morningNotify = NotifyDBHelper.getNotifyConfig("daily")
                        if (morningNotify) {
                            MorningCardNotification().checkShowNotification()
                        }
                    }
                }
                // Rescheduled whether or not a card was shown, so a disabled card does not stop
                // the morning chain.
                MorningReminder().schedule(application, morningAlarmId, false)
            } else if (TextUtils.equals(type, noonNotifyAction)) {
                if (RewardConfig.notificationCard.noon) {
                    if (!RewardConfig.notifyConfig.daily) {
                        NoonCardNotification().checkShowNotification()
                    } else {
                        val morningNotify = NotifyDBHelper.getNotifyConfig("daily")
                        if (morningNotify) {
                            NoonCardNotification().checkShowNotification()
                        }
                    }
                }
                NoonNotificationScheduler().schedule(application, noonAlarmId, false)
            } else if (TextUtils.equals(type, afternoonNotifyAction)) {
                if (RewardConfig.notificationCard.afternoon) {
                    // The afternoon slot is gated only by its card flag, with no stored
                    // user-setting lookup.
                    AfternoonCardNotification().checkShowNotification()
                }
                AfternoonAlarmScheduler().schedule(application, afternoonAlarmId, false)
            } else if (TextUtils.equals(type, nightNotifyAction)) {
                if (RewardConfig.notificationCard.night) {
                    // Same gate as morning and noon, but keyed on notifyConfig.other and the
                    // stored 'other' setting.
                    if (!RewardConfig.notifyConfig.other) {
                        NightCardNotification().checkShowNotification()
                    } else {
                        val nightNotify = NotifyDBHelper.getNotifyConfig("other")
                        if (nightNotify) {
                            NightCardNotification().checkShowNotification()
                        }
                    }
                }
                NightAlarmScheduler().schedule(application, nightAlarmId, false)
            }
        }
    }

    fun resetAlarms(context: Application) {
        // Math.abs also lets a reset through when the clock moved backwards by more than five
        // minutes. Example: with the last reset at time T, a call at T plus 3 minutes gives 180000
        // ms, below 300000, so it is skipped; a call at T plus 6 minutes gives 360000 and resets.
        if (Math.abs(System.currentTimeMillis() - lastAlarmResetTime.get()) > (5 * 60 * 1000L)) {
            Timber.d(
                "startAlarmTask 重新设置闹钟了===========")

            // The timestamp is stored before scheduling, so if a schedule call throws, further
            // resets are still blocked for five minutes.
            lastAlarmResetTime.set(System.currentTimeMillis())
            MorningReminder().schedule(context, morningAlarmId, false)
            NoonNotificationScheduler().schedule(context, noonAlarmId, false)
            AfternoonAlarmScheduler().schedule(context, afternoonAlarmId, false)
            NightAlarmScheduler().schedule(context, nightAlarmId, false)
        }
    }
}
