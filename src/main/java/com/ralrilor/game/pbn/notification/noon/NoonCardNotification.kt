/*
 * Decides once per day, on an IO thread, whether to show a noon card, and then shows either a
 * check-in card or a daily picture card. checkShowNotification applies the daily gate and stores
 * today's timestamp before calling showDailyCard. showDailyCard returns early on a locked screen
 * and gives the check-in card precedence. Otherwise it loads the finished picture and shows the
 * daily card. Each card is posted as a custom notification, or opened as a tip activity when
 * canShowNotification() is false; if starting that activity throws, the notification is posted
 * instead. Both notification builders post under id 1011 on the same channel id.
 */
package com.ralrilor.game.pbn.notification.noon

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.notification.NotifyCleanReceiver
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.core.AnalyticsTracker
import app.core.CardNotificationContent
import app.core.ClockInHelper
import app.core.NotificationHelper
import app.core.NotificationScheduler
import app.core.RewardConfig
import app.core.SyncedClock
import app.core.isToday

/**
 * Builds on NotificationHelper by adding a once-per-day gate keyed on LAST_NOON_NOTIFY_TIME.
 */
class NoonCardNotification : NotificationHelper() {

    override fun canShowNotify(): Boolean {
        // The stored value defaults to 0 when nothing has been saved, and a zero timestamp is not
        // today, so the first run passes as long as the base check allows it.
        return super.canShowNotify() && !KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_NOON_NOTIFY_TIME, 0).isToday()
    }

    fun checkShowNotification() {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {

            override fun doInBackground(): Boolean {
                if (canShowNotify()) {
                    try {
                        // The timestamp is written before anything is shown. The day therefore
                        // counts as used even when showDailyCard returns early (locked screen, no
                        // done file) or throws. Exceptions are recorded to Crashlytics and are not
                        // rethrown.
                        KVDaoHelper.putKVLongValue(KVDaoHelper.LAST_NOON_NOTIFY_TIME, SyncedClock.now())
                        showDailyCard()
                    } catch (exception: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }
                // The result is always true, and onSuccess ignores it.
                return true
            }

            override fun onSuccess(result: Boolean?) {

            }

        })
    }

    /**
     * Returns true when the check-in card has taken over, which stops showDailyCard from
     * continuing. The page view is logged before any condition is tested, so it is logged even
     * when this returns false.
     */
    private fun showCheckInIfNeeded(): Boolean {
        AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "checkin"))
        val data = ClockInHelper.buildDailyBonusData()
        // Check-in applies only while days remain. For example, with daysClockIn 3 and
        // dayForClockIn 7, 3 < 7 holds and the card is considered. CHECK_IN_NOTIFY counts as
        // enabled when no value has been stored.
        if (data.daysClockIn < data.dayForClockIn) {
            if (KVDaoHelper.getKVBooleanValue(KVDaoHelper.CHECK_IN_NOTIFY, true)) {
                // canShowNotification (not canShowNotify) picks between posting a notification and
                // opening CheckInNotifyTipActivity directly.
                if (canShowNotification()) {
                    showCheckInNotification(data.daysClockIn)
                } else {
                    try {
                        openCheckInTip(data.daysClockIn);
                    } catch (ex: Exception) {
                        //If can not start, show notification
                        showCheckInNotification(data.daysClockIn)
                    }
                }
                // True is returned even if showCheckInNotification then returns early because the
                // screen is locked.
                return true
            }
        }
        return false
    }

    /**
     * The first view is the collapsed layout and the second is the expanded one. On Android 12 (S)
     * and later, a compact layout is paired with the full card. Before S, the full card is the
     * only view and the second is null.
     */
    private fun buildCheckInPair(context: Context, launchIntent: PendingIntent, notifyId: Int, days: Int): Pair<RemoteViews, RemoteViews?> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Pair(buildCheckInSmallViews(context, days), buildCheckInViews(context, launchIntent, notifyId, days))
        } else {
            Pair(buildCheckInViews(context, launchIntent, notifyId, days), null)
        }
    }

    private fun buildCheckInSmallViews(context: Context, days: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notify_noon_card_small).apply {
            setTextViewText(R.id.tv_title, CardNotificationContent.getCheckInTitle())
            setTextViewText(R.id.tv_desc, CardNotificationContent.getCheckInDesc(days))
        }
    }

    /**
     * The continue button fires the launchIntent it is given; showCheckInNotification passes the
     * request-code-2 PendingIntent. The close button broadcasts to NotifyCleanReceiver with the
     * notification id in the "notifyID" extra.
     */
    private fun buildCheckInViews(context: Context, launchIntent: PendingIntent, notifyId: Int, days: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.activity_checkin_card_layout).apply {
            //go
            setOnClickPendingIntent(R.id.ll_continue, launchIntent)
            //title & desc
            setTextViewText(R.id.tv_title, CardNotificationContent.getCheckInTitle())
            setTextViewText(R.id.tv_desc, CardNotificationContent.getCheckInDesc(days))
            //close
            val intent = Intent(context, NotifyCleanReceiver::class.java).apply {
                putExtra("notifyID", notifyId)
            }
            val pendingIntent = getPendingIntentFlag()
            @Suppress("SpellCheckingInspection")
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 1011, intent, pendingIntent)
            // Request code 1011 keeps this close broadcast separate from the daily card's close
            // broadcast, which uses 6. PushAutoTrackHelper is called just before and just after
            // with the same arguments.
            val closePendingIntent = PendingIntent.getBroadcast(context, 1011, intent, pendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(closePendingIntent, context, 1011, intent, pendingIntent)
            setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
            //number
            val reward = RewardConfig.clockInReward
            // days indexes stoneRewardList directly, so it must be within that list's bounds. For
            // example, days 0 reads the first entry.
            setTextViewText(R.id.tvGemsCount, "x${reward.stoneRewardList[days]}")
            // Only day 7 sets the magic and bulb counts and makes those views visible. On every
            // other day they keep whatever visibility the layout declares.
            if (days == 7) {
                setTextViewText(R.id.tvMagicCount, "x${reward.day7_magicProp}")
                setTextViewText(R.id.tvBlubCount, "x${reward.day7_bulbProp}")
                setViewVisibility(R.id.tvMagicCount, View.VISIBLE)
                setViewVisibility(R.id.tvBlubCount, View.VISIBLE)
                setViewVisibility(R.id.tv1, View.VISIBLE)
                setViewVisibility(R.id.tv2, View.VISIBLE)
                setViewVisibility(R.id.ivBlub, View.VISIBLE)
                setViewVisibility(R.id.ivMagic, View.VISIBLE)
            }
        }
    }

    /**
     * Same split as buildCheckInPair: compact plus full card on S and later, and only the full
     * card before S.
     */
    private fun buildDailyPair(context: Context, launchIntent: PendingIntent, bitmap: Bitmap?, notifyId: Int): Pair<RemoteViews, RemoteViews?> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Pair(buildDailySmallViews(context), buildDailyViews(context, launchIntent, bitmap, notifyId))
        } else {
            Pair(buildDailyViews(context, launchIntent, bitmap, notifyId), null)
        }
    }

    private fun buildDailySmallViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notify_daily_card_small).apply {
            // Title and description are read with one index, so they stay a matching pair within
            // this layout.
            val index = CardNotificationContent.getRandomDailyTitleIndex()
            setTextViewText(R.id.tv_title, CardNotificationContent.getDailyTitle(index))
            setTextViewText(R.id.tv_desc, CardNotificationContent.getDailyDesc(index))
        }
    }

    private fun buildDailyViews(context: Context, launchIntent: PendingIntent, bitmap: Bitmap?, notifyId: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notify_daily_card).apply {
            // This layout draws its own random index, separate from the one in
            // buildDailySmallViews.
            val index = CardNotificationContent.getRandomDailyTitleIndex()
            //go
            setOnClickPendingIntent(R.id.ll_go, launchIntent)
            //date & title & desc
            setTextViewText(R.id.tv_date, CardNotificationContent.getShareText())
            setTextViewText(R.id.tv_title, CardNotificationContent.getDailyTitle(index))
            setTextViewText(R.id.tv_desc, CardNotificationContent.getDailyDesc(index))
            //pic
            if (bitmap != null) {
                setImageViewBitmap(R.id.iv_pic, bitmap)
            }
            //close
            val intent = Intent(context, NotifyCleanReceiver::class.java).apply {
                putExtra("notifyID", notifyId)
            }
            val pendingIntent = getPendingIntentFlag()
            @Suppress("SpellCheckingInspection")
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 6, intent, pendingIntent)
            // This close broadcast uses request code 6 and otherwise mirrors the check-in card's
            // close wiring.
            val closePendingIntent = PendingIntent.getBroadcast(context, 6, intent, pendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(closePendingIntent, context, 6, intent, pendingIntent)
            setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        }
    }

    private fun showDailyCard() {
        // This check runs again inside showCheckInNotification, but not inside
        // showDailyNotification.
        if (ScreenUtils.isScreenLock()) {
            return
        }
        if(showCheckInIfNeeded()){
            return
        }
        AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "daily"))
        // If there is no done file URI, nothing is shown, although checkShowNotification has
        // already marked the day. A null drawable becomes a null bitmap, which buildDailyViews
        // tolerates.
        CardNotificationContent.getDoneFileUri()?.let { uri ->
            CardNotificationContent.loadDrawable(Utils.getApp(), uri) { drawable: Drawable? ->
                if (canShowNotification()) {
                    showDailyNotification(drawable?.toBitmap())
                } else {
                    try {
                        openDailyTip();
                    } catch (ex: Exception) {
                        //If can not start, show notification
                        showDailyNotification(drawable?.toBitmap())
                    }
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity. Nothing happens when Utils.getApp() is null.
     */
    private fun openCheckInTip(days: Int) {
        Utils.getApp()?.let { app ->
            Intent(app, CheckInNotifyTipActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.putExtra("days", days)
                app.startActivity(it)
            }
        }
    }

    private fun openDailyTip() {
        Utils.getApp()?.let { app ->
            Intent(app, DailyCardNotifyTipActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                app.startActivity(it)
            }
        }
    }

    /**
     * Builds two PendingIntents. Request code 1 opens CheckInNotifyTipActivity, and code 2 wraps
     * CardNotificationContent.createCheckInIntent and is also wired to the card's continue button.
     * Both are passed to showCardNotification together with the views.
     */
    private fun showCheckInNotification(days: Int) {
        if (ScreenUtils.isScreenLock()) {
            return
        }
        val app = Utils.getApp()?.applicationContext
        app?.let {
            val notificationManagerCompat = NotificationManagerCompat.from(it)
            // The channel is set up before the notification is posted, so it exists at the moment
            // showCardNotification is called.
            setCardNotificationChannel(notificationManagerCompat, "ColorTime_Noon_Notify", "ColorTime_Channel")
            val notificationId = 1011
            //big
            val intentBig = Intent(app, CheckInNotifyTipActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val bigPendingIntent = getPendingIntentFlag()
            PushAutoTrackHelper.hookIntentGetActivity(app, 1, intentBig, bigPendingIntent)
            val launchIntentBig = PendingIntent.getActivity(app, 1, intentBig, bigPendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetActivity(launchIntentBig, app, 1, intentBig, bigPendingIntent)
            //small
            val intentSmall = CardNotificationContent.createCheckInIntent(it)
            val smallPendingIntent = getPendingIntentFlag()
            PushAutoTrackHelper.hookIntentGetActivity(app, 2, intentSmall, smallPendingIntent)
            val launchIntentSmall = PendingIntent.getActivity(app, 2, intentSmall, smallPendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetActivity(launchIntentSmall, app, 2, intentSmall, smallPendingIntent)
            //builder
            val (smallViews, bigViews) = buildCheckInPair(it, launchIntentSmall, notificationId, days)
            showCardNotification(it, notificationId, "ColorTime_Noon_Notify", smallViews, bigViews, launchIntentBig, launchIntentSmall, notificationManagerCompat)
            NotificationScheduler.isNightAlarmSet = true
        }
    }

    /**
     * Mirrors showCheckInNotification but uses the daily tip activity, createDailyIntent and the
     * picture bitmap. It does not check the screen lock itself.
     */
    private fun showDailyNotification(bitmap: Bitmap?) {
        val app = Utils.getApp()?.applicationContext
        app?.let {
            val notificationManagerCompat = NotificationManagerCompat.from(it)
            setCardNotificationChannel(notificationManagerCompat, "ColorTime_Noon_Notify", "ColorTime_Channel")
            val notificationId = 1011
            //big
            val intentBig = Intent(app, DailyCardNotifyTipActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val bigPendingIntent = getPendingIntentFlag()
            PushAutoTrackHelper.hookIntentGetActivity(app, 1, intentBig, bigPendingIntent)
            val launchIntentBig = PendingIntent.getActivity(app, 1, intentBig, bigPendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetActivity(launchIntentBig, app, 1, intentBig, bigPendingIntent)
            //small
            val intentSmall = CardNotificationContent.createDailyIntent(it)
            val smallPendingIntent = getPendingIntentFlag()
            PushAutoTrackHelper.hookIntentGetActivity(app, 2, intentSmall, smallPendingIntent)
            val launchIntentSmall = PendingIntent.getActivity(app, 2, intentSmall, smallPendingIntent)
            PushAutoTrackHelper.hookPendingIntentGetActivity(launchIntentSmall, app, 2, intentSmall, smallPendingIntent)
            //builder
            val (smallViews, bigViews) = buildDailyPair(it, launchIntentSmall, bitmap, notificationId)
            showCardNotification(it, notificationId, "ColorTime_Noon_Notify", smallViews, bigViews, launchIntentBig, launchIntentSmall, notificationManagerCompat)

            // This is set only after showCardNotification has been called. It is not set when the
            // application context is null.
            NotificationScheduler.isNoonAlarmSet = true
        }
    }
}
