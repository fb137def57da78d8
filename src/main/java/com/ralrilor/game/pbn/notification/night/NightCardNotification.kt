/*
 * Shows the night card once per day as judged by isToday, either as a custom system notification
 * or, when canShowNotification is false, as the NightNotifyTipActivity window.
 * checkShowNotification is the entry point. On an IO thread it checks canShowNotify, stores the
 * current time under LAST_NIGHT_NOTIFY_TIME, then takes one of the two paths, falling back to the
 * notification if the activity launch throws. showNotification builds three PendingIntents: the
 * tip activity, the sleep screen and the close broadcast. It places the last two in RemoteViews
 * from buildCardViews and passes them to showCardNotification.
 */
package com.ralrilor.game.pbn.notification.night

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.notification.NotifyCleanReceiver

import app.core.AnalyticsTracker
import app.core.ColorTimeConstants
import app.core.NotificationHelper
import app.core.NotificationScheduler
import app.core.SleepNotifier
import app.core.SyncedClock
import app.core.isToday

class NightCardNotification : NotificationHelper() {


    /**
     * Returns the primary and expanded views. On API 31 (S) and later, the compact layout is
     * primary and the full card is the expanded view. On older versions, the full card is primary
     * and the second element is null, so showCardNotification must accept a missing expanded view.
     */
    private fun buildCardViews(
        context: Context,
        pendingIntent: PendingIntent,
        notifyID: Int,
    ): Pair<RemoteViews, RemoteViews?> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val smallRemoteViews = buildSmallRemoteViews(context)
            val fullRemoteViews = buildFullRemoteViews(context, pendingIntent, notifyID)
            Pair(smallRemoteViews, fullRemoteViews)
        } else {
            Pair(buildFullRemoteViews(context, pendingIntent, notifyID), null)
        }
    }

    private fun buildSmallRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_night_card_small)
        // One index picks both texts, so the title and description always come from the same pair.
        val index = SleepNotifier.randomTitleIndex()
        val title = SleepNotifier.getNotifyTitle(index)
        val desc = SleepNotifier.getNotifyDescription(index)
        remoteViews.setTextViewText(R.id.tv_title, title)
        remoteViews.setTextViewText(R.id.tv_desc, desc)
        return remoteViews
    }

    private fun buildFullRemoteViews(
        context: Context,
        pendingIntent: PendingIntent,
        notifyID: Int,
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_night_card)
        remoteViews.setOnClickPendingIntent(R.id.ll_continue, pendingIntent)
        val titleIndex = SleepNotifier.randomTitleIndex()
        val title = SleepNotifier.getNotifyTitle(titleIndex)
        val desc: String = SleepNotifier.getNotifyDescription(titleIndex)

        remoteViews.setTextViewText(R.id.tv_title, title)
        remoteViews.setTextViewText(R.id.tv_desc, desc)
        // NotifyCleanReceiver reads the notification id from the "notifyID" extra; this broadcast
        // uses request code 8.
        val intent = object : Intent(context, NotifyCleanReceiver::class.java) {
            init {
                putExtra("notifyID", notifyID)
            }
        }
        val closeIntent =
            PendingIntent.getBroadcast(
                context,
                8,
                intent,
                getPendingIntentFlag()
            )
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closeIntent)
        return remoteViews
    }


    private fun showNotification() {
        // This returns without showing anything while the screen is locked or no Application is
        // available. checkShowNotification has already stored the time by then, so that day's card
        // is skipped.
        if (ScreenUtils.isScreenLock()) return
        val context = Utils.getApp()?.applicationContext ?: return
        val manager = NotificationManagerCompat.from(context)
        setCardNotificationChannel(
            manager,
            "ColorTime_Night_Notify",
            "ColorTime_Channel"
        )
        // FLAG_ACTIVITY_NEW_TASK is required because the context here is the Application, not an
        // Activity.
        val openPi = PendingIntent.getActivity(
            context,
            1,
            object : Intent(
                context,
                NightNotifyTipActivity::class.java
            ) {
                init {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            },
            getPendingIntentFlag()
        )

        val intent = SleepNotifier.createSleepIntent(context).apply {
            putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
        }

        val pendingIntent = PendingIntent.getActivity(
            context, 2,
            intent,
            getPendingIntentFlag()
        )

        // The id must match the one passed to showCardNotification, so the close intent refers
        // to this card.
        val (smallRemoteViews, fullRemoteViews) = buildCardViews(
            context,
            pendingIntent, ColorTimeConstants.nightNotifyId
        )
        showCardNotification(
            context,
            ColorTimeConstants.nightNotifyId,
            "ColorTime_Night_Notify",
            smallRemoteViews,
            fullRemoteViews,
            openPi,
            pendingIntent,
            manager
        )
        // The flag is set only after showCardNotification returns; the floating-window path in
        // checkShowNotification never sets it.
        NotificationScheduler.isNightAlarmSet = true
    }

    private fun startActivity() {
        if (ScreenUtils.isScreenLock()) return
        val context = Utils.getApp() ?: return
        val intent = Intent(
            context,
            NightNotifyTipActivity::class.java
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    /**
     * LAST_NIGHT_NOTIFY_TIME defaults to 0 when it has never been written. Once
     * checkShowNotification stores a time that isToday accepts, this returns false.
     */
    override fun canShowNotify(): Boolean {
        return super.canShowNotify()
                && !KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_NIGHT_NOTIFY_TIME, 0L).isToday()
    }

    fun checkShowNotification() {
        // The Boolean result is always true and onSuccess ignores it, so callers get no outcome.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean?>() {
            override fun onSuccess(res: Boolean?) {}
            override fun doInBackground(): Boolean { // 检查是否需要通知
                if (canShowNotify() && !ScreenUtils.isScreenLock()) { // 设置本次的通知时间
                    try {
                        // The time is stored before anything is shown. The card therefore counts
                        // as shown for today even if display fails or returns early, and
                        // canShowNotify blocks any retry that day.
                        KVDaoHelper.putKVLongValue(
                            KVDaoHelper.LAST_NIGHT_NOTIFY_TIME,
                            SyncedClock.now()
                        )
                        // 是否能显示Notify
                        if (canShowNotification()) { // 显示通知栏
                            showNotification()
                        } else { //如果是浮窗模式 显示浮窗
                            try {
                                startActivity()
                            } catch (e: Exception) { //如果出现异常 尝试显示通知栏
                                showNotification()
                            }
                        }
                        // The page view is logged after either display path, even when
                        // showNotification returned early. It is skipped only when an exception
                        // reaches the outer catch.
                        AnalyticsTracker.logPageView(
                            "page_notification_card",
                            mapOf("notification_cate" to "sleep")
                        )

                    } catch (e: Exception) {
                        // Errors are reported to Crashlytics and swallowed, so the IO task still
                        // returns true.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                return true
            }
        })
    }

}
