/*
 * Puts up the daily morning card, either as a custom notification or as MorningNotifyTipActivity.
 * checkShowNotification runs on an IO thread and first asks canShowNotify. That check fails if the
 * base check fails or the stored last morning time counts as today. It then stores the current
 * time and picks the notification or the activity, logs a page view and records any exception to
 * Crashlytics. showNotification builds three PendingIntents with request codes 1, 2 and 5. Code 1
 * opens the tip activity and is passed as the hangup intent. Code 2 is the content intent, tagged
 * as coming from the card. Code 5 is the close broadcast to NotifyCleanReceiver that carries the
 * notification id. Both display paths do nothing while the screen is locked.
 */
package com.ralrilor.game.pbn.notification.morning

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import app.core.AnalyticsTracker
import app.core.ColorTimeConstants
import app.core.MorningCardHelper
import app.core.NotificationHelper
import app.core.NotificationScheduler
import app.core.SyncedClock
import app.core.isToday
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.notification.NotifyCleanReceiver
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MorningCardNotification : NotificationHelper() {

    // From Android 12 on a small collapsed view is shown, with the full card as the expanded view
    private fun buildRemoteViewsPair(
        context: Context,
        contentPendingIntent: PendingIntent,
        notifyId: Int
    ): Pair<RemoteViews, RemoteViews?> {
        // Build.VERSION_CODES.S is API 31.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Pair(
                buildSmallRemoteViews(context),
                getRemoteViewsBeforeS(context, contentPendingIntent, notifyId)
            )
        } else {
            // Before API 31 the full card is the only view and the second element is null.
            Pair(getRemoteViewsBeforeS(context, contentPendingIntent, notifyId), null)
        }
    }

    private fun buildSmallRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notify_morning_card_small).apply {
            // This index is drawn apart from the one in getRemoteViewsBeforeS. Within this view,
            // title and description share it.
            MorningCardHelper.randomTitleIndex().also {
                setTextViewText(R.id.tv_title, MorningCardHelper.title(it))
                setTextViewText(R.id.tv_desc, MorningCardHelper.desc(it))
            }
        }
    }

    private fun getRemoteViewsBeforeS(
        context: Context,
        contentPendingIntent: PendingIntent,
        notifyId: Int
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notify_morning_card).apply {
            // Continue on the full card fires the same PendingIntent that showCardNotification
            // receives as the content intent.
            setOnClickPendingIntent(R.id.ll_continue, contentPendingIntent)
            MorningCardHelper.randomTitleIndex().also {
                setTextViewText(R.id.tv_title, MorningCardHelper.title(it))
                setTextViewText(R.id.tv_desc, MorningCardHelper.desc(it))
            }

            setOnClickPendingIntent(
                R.id.iv_close,
                object : Intent(context, NotifyCleanReceiver::class.java) {
                    init {
                        putExtra("notifyID", notifyId)
                    }
                }.run {
                    val flag = getPendingIntentFlag()
                    // The hook calls before and after getBroadcast pass the same request code,
                    // intent and flag, so the Sensors SDK sees exactly what was created.
                    PushAutoTrackHelper.hookIntentGetBroadcast(context, 5, this, flag)
                    PendingIntent.getBroadcast(context, 5, this, flag).also {
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            it,
                            context,
                            5,
                            this,
                            flag
                        )
                    }
                }
            )
        }
    }

    private fun showNotification() {
        // The time was already stored in checkShowNotification, so a locked screen still counts as
        // the latest attempt for canShowNotify.
        if (ScreenUtils.isScreenLock()) return
        // If there is no application, nothing is shown and isMorningAlarmSet is left unchanged.
        Utils.getApp()?.applicationContext?.also { context ->

            val notificationManager =
                NotificationManagerCompat.from(context)

            setCardNotificationChannel(
                notificationManager,
                "ColorTime_Morning_Notify",
                "ColorTime_Channel"
            )

            val hangupPendingIntent =
                object : Intent(context, MorningNotifyTipActivity::class.java) {
                    init {
                        // An activity started from a PendingIntent built on the application
                        // context needs FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }.run {
                    val flag = getPendingIntentFlag()
                    PushAutoTrackHelper.hookIntentGetActivity(context, 1, this, flag)
                    // Request codes 1 and 2 keep this PendingIntent apart from the content one,
                    // even though both are activity PendingIntents.
                    PendingIntent.getActivity(context, 1, this, flag)
                        .also {
                            PushAutoTrackHelper.hookPendingIntentGetActivity(
                                it,
                                context,
                                1,
                                this,
                                flag
                            )
                        }
                }

            val pendingIntent =
                MorningCardHelper.intent(context).apply {
                    // The content intent carries SOURCE_NOTIFY_CARD under SOURCE_KEY so the launch
                    // can be told apart as coming from this card.
                    putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
                }.run {
                    val flag = getPendingIntentFlag()
                    PushAutoTrackHelper.hookIntentGetActivity(context, 2, this, flag)
                    PendingIntent.getActivity(context, 2, this, flag)
                        .also {
                            PushAutoTrackHelper.hookPendingIntentGetActivity(
                                it,
                                context,
                                2,
                                this,
                                flag
                            )
                        }
                }

            // The id must match the one passed to showCardNotification, because the close button
            // hands it to NotifyCleanReceiver.
            val (smallRemoteViews, fullRemoteViews) = buildRemoteViewsPair(
                context,
                pendingIntent,
                ColorTimeConstants.morningNotifyId
            )

            showCardNotification(
                context,
                ColorTimeConstants.morningNotifyId,
                "ColorTime_Morning_Notify",
                smallRemoteViews,
                fullRemoteViews,
                hangupPendingIntent,
                pendingIntent,
                notificationManager
            )

            // This is set only when the notification path reaches its end. The activity path never
            // sets it.
            NotificationScheduler.isMorningAlarmSet = true
        }
    }

    private fun startActivity() {
        // A locked screen returns here without throwing, so the fallback in checkShowNotification
        // does not run and nothing is shown.
        if (ScreenUtils.isScreenLock()) return
        Utils.getApp()?.also {
            // Starting an activity from the application context without FLAG_ACTIVITY_NEW_TASK
            // throws an exception, which would send the caller to showNotification instead.
            it.startActivity(Intent(it, MorningNotifyTipActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun canShowNotify(): Boolean {
        if (!super.canShowNotify()) return false
        // The default 0 stands for never shown, which lets the first morning card through as long
        // as the base check passes.
        val lastMorningNotifyTime = KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_MORNING_NOTIFY_TIME, 0)
        return !lastMorningNotifyTime.isToday()
    }

    fun checkShowNotification() {
        // KV reads and writes and the building of the notification all happen on the IO pool, not
        // the main thread.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                if (canShowNotify()) {
                    try {
                        // The time is written before anything is shown. A display that later
                        // returns early or fails therefore still blocks another attempt that
                        // canShowNotify treats as the same day.
                        KVDaoHelper.putKVLongValue(
                            KVDaoHelper.LAST_MORNING_NOTIFY_TIME,
                            SyncedClock.instance.now()
                        )
                        if (canShowNotification()) {
                            showNotification()
                        } else {
                            // Fall back to a notification when the tip activity cannot be started
                            try {
                                startActivity()
                            } catch (e: Exception) {
                                showNotification()
                            }
                        }
                        // The page view is logged after either path unless an exception escaped
                        // first, in which case the outer catch skips it.
                        AnalyticsTracker.logPageView(
                            "page_notification_card",
                            mapOf("notification_cate" to "news")
                        )
                    } catch (e: Exception) {
                        // This catches failures from the KV write, from showNotification, and from
                        // the fallback showNotification inside the inner catch.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
                // The result is always true, and onSuccess ignores it.
                return true
            }

            override fun onSuccess(t: Boolean?) {
            }

        })
    }
}
