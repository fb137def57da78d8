/*
 * Builds and posts the afternoon card notification, choosing between three cards: continue an
 * unfinished coloring, announce new achievements, or a generic "easily" prompt.
 * checkShowNotification is the entry point. On an IO coroutine it checks canShowNotify, stamps
 * LAST_AFTERNOON_NOTIFY_TIME, then lets showNotify pick a card from the notify settings, the last
 * unfinished ColorRecord and the achievements earned since LAST_ACHIEVE_NOTIFY_TIME. Each card
 * passes a showXNotify gate: it posts via showXNotification, or, when canShowNotification is
 * false, starts a matching tip activity and falls back to the notification if that launch throws.
 * Each showXNotification builds delete and tap PendingIntents, gets a pair of collapsed and
 * optional expanded layouts from its getXRemoteViews builder, hands them to showCardNotification
 * and sets NotificationScheduler.isAfternoonAlarmSet.
 */
package com.ralrilor.game.pbn.notification.afternoon

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.getColorEntityById
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.achievement.db.getAchieveFromTime
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgressPercent
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.setting.repository.NotifyDBHelper
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.notification.NotifyCleanReceiver
import app.core.AnalyticsTracker
import app.core.AppDispatchers as Dispatchers
import app.core.CardNotificationContent
import app.core.GlobalAppScope
import app.core.NotificationHelper
import app.core.NotificationScheduler
import app.core.NotifyHelper
import app.core.SyncedClock
import app.core.isToday
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Extends NotificationHelper and uses its canShowNotify, canShowNotification,
 * getPendingIntentFlag, setCardNotificationChannel and showCardNotification. Every member declared
 * here is private except checkShowNotification and the canShowNotify override.
 */
class AfternoonCardNotification : NotificationHelper() {

    // On Android 12+ the compact layout is the collapsed view and the full card is the expanded one
    private fun getAchieveRemoteViews(
        context: Context,
        achieveNotifyPendingIntent: PendingIntent,
        newAchievement: List<AchievementBean>,
        notifyId: Int
    ): Pair<RemoteViews, RemoteViews?> {
        // SDK 31 is Android 12. The pair's first element goes to showCardNotification as the
        // primary view and the second as the optional one, so below 31 only the full card with its
        // click targets is supplied and the second slot is null.
        return if (Build.VERSION.SDK_INT >= 31) {
            Pair(
                getAchieveRemoteViewsAfterS(context, newAchievement),
                getAchieveRemoteViewsBeforeS(context, achieveNotifyPendingIntent, newAchievement, notifyId)
            )
        } else {
            Pair(
                getAchieveRemoteViewsBeforeS(context, achieveNotifyPendingIntent, newAchievement, notifyId),
                null
            )
        }
    }

    /**
     * Fills the small achievement layout. Title and description come from one random index so they
     * belong together, and the picture is set only when achievementBitmap returns non-null,
     * otherwise the layout's own image stays. No click or close handlers are set on this layout.
     */
    private fun getAchieveRemoteViewsAfterS(context: Context, newAchievement: List<AchievementBean>): RemoteViews {
        val remoteViewsSmall = RemoteViews(context.packageName, R.layout.notify_achieve_card_small)
        val achievementTitleIndex = NotifyHelper.randomAchievementTitleIndex()
        remoteViewsSmall.setTextViewText(R.id.tv_title, NotifyHelper.achievementTitle(achievementTitleIndex))
        remoteViewsSmall.setTextViewText(R.id.tv_desc, NotifyHelper.achievementDesc(achievementTitleIndex))

        NotifyHelper.achievementBitmap(context, newAchievement)?.let {
            remoteViewsSmall.setImageViewBitmap(R.id.iv_pic, it)
        }
        return remoteViewsSmall
    }

    private fun getAchieveRemoteViewsBeforeS(
        context: Context,
        achieveNotifyPendingIntent: PendingIntent,
        newAchievement: List<AchievementBean>,
        notifyId: Int
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_achieve_card)

        // Each builder draws its own random index, so on Android 12+ the collapsed and expanded
        // views can show different title texts for the same notification.
        val achievementTitleIndex = NotifyHelper.randomAchievementTitleIndex()
        remoteViews.setTextViewText(R.id.tv_title, NotifyHelper.achievementTitle(achievementTitleIndex))
        remoteViews.setTextViewText(R.id.tv_desc, NotifyHelper.achievementDesc(achievementTitleIndex))

        remoteViews.setOnClickPendingIntent(R.id.ll_continue, achieveNotifyPendingIntent)

        NotifyHelper.achievementBitmap(context, newAchievement)?.let {
            remoteViews.setImageViewBitmap(R.id.iv_pic, it)
        }

        // The close button asks NotifyCleanReceiver to cancel this notification
        val closeIntent = Intent(context, NotifyCleanReceiver::class.java)
        // Carries the id the card is posted under, which is 1012 from every caller in this class.
        closeIntent.putExtra("notifyID", notifyId)
        // Request code 7 is used by all three full layouts. PendingIntent matching ignores extras,
        // so they all resolve to the same broadcast PendingIntent, and whether its notifyID extra
        // is refreshed depends on the flags returned by getPendingIntentFlag.
        val requestCode = 7
        val pendingIntentFlag = getPendingIntentFlag()
        val closePendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            closeIntent,
            pendingIntentFlag
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        return remoteViews
    }

    private fun getContinueRemoteViews(
        context: Context,
        continueNotifyPendingIntent: PendingIntent,
        lastNotCompleteRecord: ColorRecord,
        bitmap: Bitmap?,
        notifyId: Int
    ): Pair<RemoteViews, RemoteViews?> {

        return if (Build.VERSION.SDK_INT >= 31) {
            Pair(
                getContinueRemoteViewsAfterS(context, lastNotCompleteRecord),
                getContinueRemoteViewsBeforeS(context, continueNotifyPendingIntent, lastNotCompleteRecord, bitmap, notifyId)
            )
        } else {
            Pair(
                getContinueRemoteViewsBeforeS(context, continueNotifyPendingIntent, lastNotCompleteRecord, bitmap, notifyId),
                null
            )
        }
    }

    /**
     * The small continue layout shows the progress as text plus a random title and description,
     * but sets no preview picture and no progress-bar image.
     */
    private fun getContinueRemoteViewsAfterS(context: Context, lastNotCompleteRecord: ColorRecord): RemoteViews {
        val remoteViewsSmall = RemoteViews(context.packageName, R.layout.notify_continue_card_small)
        val progressPercent = lastNotCompleteRecord.getProgressPercent()
        remoteViewsSmall.setTextViewText(R.id.tv_progress, progressPercent.toString())

        val continueTitleIndex = NotifyHelper.randomContinueTitleIndex()
        val continueDesc = NotifyHelper.continueDesc(continueTitleIndex)

        remoteViewsSmall.setTextViewText(R.id.tv_title, NotifyHelper.continueTitle(continueTitleIndex))
        remoteViewsSmall.setTextViewText(R.id.tv_desc, continueDesc)
        return remoteViewsSmall
    }

    private fun getContinueRemoteViewsBeforeS(
        context: Context,
        continueNotifyPendingIntent: PendingIntent,
        lastNotCompleteRecord: ColorRecord,
        bitmap: Bitmap?,
        notifyId: Int
    ): RemoteViews {

        // Full continue card: the progress text, a bar image, the preview picture, a tap target on
        // ll_continue and a close button.
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_continue_card)
        val progressPercent = lastNotCompleteRecord.getProgressPercent()
        remoteViews.setTextViewText(R.id.tv_progress, progressPercent.toString())

        val continueTitleIndex = NotifyHelper.randomContinueTitleIndex()
        remoteViews.setTextViewText(R.id.tv_desc, NotifyHelper.continueDesc(continueTitleIndex))
        remoteViews.setTextViewText(R.id.tv_title, NotifyHelper.continueTitle(continueTitleIndex))
        // progressBitmap draws the same percentage as an image, so the text and the bar both come
        // from the one getProgressPercent call above.
        remoteViews.setImageViewBitmap(R.id.progress_bar, NotifyHelper.progressBitmap(progressPercent))
        remoteViews.setOnClickPendingIntent(R.id.ll_continue, continueNotifyPendingIntent)

        // A null bitmap, for example when the preview failed to load, leaves the layout's default
        // picture in place.
        bitmap?.let {
            remoteViews.setImageViewBitmap(R.id.iv_pic, it)
        }
        val closeIntent = Intent(context, NotifyCleanReceiver::class.java)
        closeIntent.putExtra("notifyID", notifyId)
        val requestCode = 7
        val pendingIntentFlag = getPendingIntentFlag()
        val closePendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            closeIntent,
            pendingIntentFlag
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        return remoteViews
    }

    private fun getEasilyRemoteViews(
        context: Context,
        easilyNotifyPendingIntent: PendingIntent,
        notifyId: Int
    ): Pair<RemoteViews, RemoteViews?> {
        return if (Build.VERSION.SDK_INT >= 31) {
            Pair(
                getEasilyRemoteViewsAfterS(context),
                getEasilyRemoteViewsBeforeS(context, easilyNotifyPendingIntent, notifyId)
            )
        } else {
            Pair(
                getEasilyRemoteViewsBeforeS(context, easilyNotifyPendingIntent, notifyId),
                null
            )
        }
    }

    /**
     * The small easily layout sets only a title. The full layout below adds the description for
     * the same index.
     */
    private fun getEasilyRemoteViewsAfterS(context: Context): RemoteViews {
        val remoteViewsSmall = RemoteViews(context.packageName, R.layout.notify_easily_card_small)
        val easilyTitleIndex = NotifyHelper.randomEasilyTitleIndex()
        remoteViewsSmall.setTextViewText(R.id.tv_title, NotifyHelper.easilyTitle(easilyTitleIndex))
        return remoteViewsSmall
    }

    private fun getEasilyRemoteViewsBeforeS(
        context: Context,
        easilyNotifyPendingIntent: PendingIntent,
        notifyId: Int
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_easily_card)
        val easilyTitleIndex = NotifyHelper.randomEasilyTitleIndex()
        remoteViews.setTextViewText(R.id.tv_title, NotifyHelper.easilyTitle(easilyTitleIndex))
        remoteViews.setTextViewText(R.id.tv_desc, NotifyHelper.easilyDesc(easilyTitleIndex))
        remoteViews.setOnClickPendingIntent(R.id.ll_continue, easilyNotifyPendingIntent)

        val closeIntent = Intent(context, NotifyCleanReceiver::class.java)
        closeIntent.putExtra("notifyID", notifyId)
        val requestCode = 7
        val pendingIntentFlag = getPendingIntentFlag()
        val closePendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            closeIntent,
            pendingIntentFlag
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        return remoteViews
    }

    private fun showAchieveNotification(newAchievement: List<AchievementBean>) {

        // On a locked screen the achievement card is dropped. startAchieveActivity returns early
        // here as well without throwing, so neither path of showAchieveNotify shows anything while
        // the screen is locked.
        if (ScreenUtils.isScreenLock()) {
            return
        }

        Utils.getApp()?.applicationContext?.let { context ->
            val notificationManager = NotificationManagerCompat.from(context)
            // All three cards use notifyId 1012 and channel ColorTime_Afternoon_Notify. Nothing is
            // posted when the application context is unavailable.
            val notifyId = 1012
            setCardNotificationChannel(
                notificationManager,
                "ColorTime_Afternoon_Notify",
                "ColorTime_Channel"
            )

            // This intent becomes the deleteIntent handed to showCardNotification. NEW_TASK is
            // needed to start an activity from a non-activity context.
            val closeIntent = Intent(context, AchieveCardNotifyTipActivity::class.java)
            closeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Request codes 1 and 2 keep the delete and tap PendingIntents apart from each other
            // and from the close broadcast's code 7.
            val requestCode1 = 1
            val pendingIntentFlag = getPendingIntentFlag()
            val deleteIntent = PendingIntent.getActivity(
                context,
                requestCode1,
                closeIntent,
                pendingIntentFlag
            )

            val notifyIntent = NotifyHelper.achievementIntent(context)
            // Tags the launch intent with SOURCE_NOTIFY_CARD under
            // SplashNotificationRouter.SOURCE_KEY so the launch can be told apart from other entry
            // points.
            notifyIntent.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
            val requestCode2 = 2
            val pendingIntentFlag1 = getPendingIntentFlag()
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode2,
                notifyIntent,
                pendingIntentFlag1
            )

            val pair = getAchieveRemoteViews(context, pendingIntent, newAchievement, notifyId)

            showCardNotification(context, notifyId, "ColorTime_Afternoon_Notify", pair.first, pair.second, deleteIntent, pendingIntent, notificationManager)

            // Set only after showCardNotification returns, and only when a context was available.
            NotificationScheduler.isAfternoonAlarmSet = true
        }
    }

    /**
     * canShowNotification decides between posting the card and opening the tip activity directly.
     * If starting the activity throws, the catch posts the notification instead.
     */
    private fun showAchieveNotify(newAchievement: List<AchievementBean>) {
        if (canShowNotification()) {
            showAchieveNotification(newAchievement)
        } else {
            try {
                startAchieveActivity()
            } catch (e: Exception) {
                showAchieveNotification(newAchievement)
            }
        }
    }

    private fun showContinueNotification(lastNotCompleteRecord: ColorRecord, bitmap: Bitmap?) {
        Timber.tag("notification").d("showContinueNotification===================")
        Utils.getApp()?.applicationContext?.let { context ->
            val notificationManager = NotificationManagerCompat.from(context)
            val notifyId = 1012
            setCardNotificationChannel(
                notificationManager,
                "ColorTime_Afternoon_Notify",
                "ColorTime_Channel"
            )
            // The delete-intent activity receives the whole record under key_color_record, which
            // requires ColorRecord to match one of Intent.putExtra's Parcelable or Serializable
            // overloads.
            val closeIntent = Intent(context, ContinueCardNotifyTipActivity::class.java)
            closeIntent.putExtra(
                "key_color_record",
                lastNotCompleteRecord
            )
            closeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val requestCode1 = 1
            val pendingIntentFlag = getPendingIntentFlag()
            val deleteIntent =
                PendingIntent.getActivity(context, requestCode1, closeIntent, pendingIntentFlag)

            // The tap intent is built from the record, so opening the card can lead back to that
            // coloring.
            val notifyIntent = NotifyHelper.continueIntent(context, lastNotCompleteRecord)
            notifyIntent.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)

            val requestCode2 = 2
            val pendingIntentFlag1 = getPendingIntentFlag()
            val pendingIntent =
                PendingIntent.getActivity(context, requestCode2, notifyIntent, pendingIntentFlag1)

            val pair = getContinueRemoteViews(context, pendingIntent, lastNotCompleteRecord, bitmap, notifyId)

            showCardNotification(context, notifyId, "ColorTime_Afternoon_Notify", pair.first, pair.second, deleteIntent, pendingIntent, notificationManager)
            NotificationScheduler.isAfternoonAlarmSet = true
        }
    }

    /**
     * Looks up the coloring entity by the record's coloringId. With no entity, nothing is shown,
     * even though showNotify still logs a continue page view and the day's timestamp is already
     * stored.
     */
    private fun showContinueNotify(lastNotCompleteRecord: ColorRecord) {
        val colorId = lastNotCompleteRecord.coloringId
        val entity = getColorEntityById(colorId)
        if (entity != null) {
            val uri = entity.getPreviewUri()
            val application = Utils.getApp()
            // The preview image is loaded asynchronously before the card is shown
            CardNotificationContent.loadDrawable(application, uri) { resource ->
                val canShowNotification = canShowNotification()
                // canShowNotification is checked when the image load calls back, not when the load
                // starts. resource may be null, and toBitmap is then skipped, so null reaches the
                // builders.
                if (canShowNotification) {
                    showContinueNotification(lastNotCompleteRecord, resource?.toBitmap())
                } else {
                    try {
                        // ContinueCardNotifyTipActivity is started without the record or the
                        // bitmap. Only the notification fallback reuses the loaded image.
                        startContinueActivity(lastNotCompleteRecord)
                    } catch (e: Exception) {
                        showContinueNotification(lastNotCompleteRecord, resource?.toBitmap())
                    }
                }
            }
        }
    }

    private fun showEasilyNotification() {
        Utils.getApp()?.applicationContext?.let { context ->
            val notificationManager = NotificationManagerCompat.from(context)
            val notifyId = 1012
            setCardNotificationChannel(
                notificationManager,
                "ColorTime_Afternoon_Notify",
                "ColorTime_Channel"
            )
            val closeIntent = Intent(context, EasilyCardNotifyTipActivity::class.java)
            closeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val requestCode1 = 1
            val pendingIntentFlag = getPendingIntentFlag()
            val deleteIntent =
                PendingIntent.getActivity(context, requestCode1, closeIntent, pendingIntentFlag)

            val notifyIntent = NotifyHelper.easilyIntent(context)
            notifyIntent.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)

            val requestCode2 = 2
            val pendingIntentFlag1 = getPendingIntentFlag()
            val pendingIntent =
                PendingIntent.getActivity(context, requestCode2, notifyIntent, pendingIntentFlag1)

            val pair = getEasilyRemoteViews(context, pendingIntent, notifyId)

            showCardNotification(context, notifyId, "ColorTime_Afternoon_Notify", pair.first, pair.second, deleteIntent, pendingIntent, notificationManager)
            NotificationScheduler.isAfternoonAlarmSet = true
        }
    }

    private fun showEasilyNotify() {

        // The "other" setting gates only this card. When it is off, the function returns silently,
        // yet both callers in showNotify still log an easily page view.
        if (!NotifyDBHelper.getNotifyConfig("other")) {
            return
        }

        if (canShowNotification()) {
            showEasilyNotification()
        } else {
            try {
                startEasilyActivity()
            } catch (e: Exception) {
                showEasilyNotification()
            }
        }
    }

    /**
     * Chooses the card in this order. If "daily" is off, show easily. Otherwise, an unfinished
     * record gives continue. Otherwise, new achievements not yet notified today give achievement.
     * Anything else falls back to easily.
     */
    private suspend fun showNotify() {
        // Read before the settings check and used only on the daily branch.
        val lastNotCompleteRecord =
            ColorRecordDBHelper.getLastNotCompleteRecord(UserManager.validUserId)

        // With daily turned off, the continue and achievement cards are skipped entirely.
        if (!NotifyDBHelper.getNotifyConfig("daily")) {
            showEasilyNotify()
            AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "easily"))
        } else {
            if (lastNotCompleteRecord != null) {
                showContinueNotify(lastNotCompleteRecord)
                AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "continue"))
            } else {
                // Defaults to 0 when the key was never written. The same value is both the lower
                // bound passed to getAchieveFromTime and the value for the once-a-day check.
                val lastAchieveNotifyTime =
                    KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_ACHIEVE_NOTIFY_TIME, 0)
                val newAchievement = getAchieveFromTime(lastAchieveNotifyTime, UserManager.validUserId)
                // Example: if achievements were last notified yesterday and two were earned since,
                // the achievement card is shown and the stamp moves to now. If the stamp is from
                // today, or the list is null or empty, the easily card is shown instead.
                if (!lastAchieveNotifyTime.isToday() && newAchievement != null && newAchievement.isNotEmpty()) {
                    showAchieveNotify(newAchievement)
                    // The stamp is written after showAchieveNotify whether or not anything
                    // appeared, for example when a locked screen suppressed both paths.
                    KVDaoHelper.putKVLongValue(KVDaoHelper.LAST_ACHIEVE_NOTIFY_TIME, SyncedClock.instance.now())
                    AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "achievement"))
                } else {
                    showEasilyNotify()
                    AnalyticsTracker.logPageView("page_notification_card", mapOf("notification_cate" to "easily"))
                }
            }
        }
    }

    /**
     * Has the same screen-lock early return as showAchieveNotification. It returns without
     * throwing, so the caller's fallback is not triggered.
     */
    private fun startAchieveActivity() {
        if (ScreenUtils.isScreenLock()) {
            return
        }
        Utils.getApp()?.let {
            val intent = Intent(it, AchieveCardNotifyTipActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(intent)
        }
    }

    /**
     * The record parameter is not placed in the intent; it only shapes which log line and activity
     * this path uses.
     */
    private fun startContinueActivity(lastNotCompleteRecord: ColorRecord) {
        Timber.tag("notification").d("startContinueActivity===================")
        Utils.getApp()?.let {
            val intent = Intent(it, ContinueCardNotifyTipActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(intent)
        }
    }

    private fun startEasilyActivity() {
        Utils.getApp()?.let {
            val intent = Intent(it, EasilyCardNotifyTipActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(intent)
        }
    }

    // The afternoon card is shown at most once per day
    override fun canShowNotify(): Boolean {
        // Example: if LAST_AFTERNOON_NOTIFY_TIME was stamped at 14:00 today, this returns false
        // for as long as isToday matches that stamp. A missing key reads as 0.
        return super.canShowNotify() && !KVDaoHelper.getKVLongValue(KVDaoHelper.LAST_AFTERNOON_NOTIFY_TIME, 0).isToday()
    }

    fun checkShowNotification() {
        // Catches exceptions that escape the coroutine, such as ones from canShowNotify or its KV
        // read outside the try below, and sends them to Crashlytics.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        GlobalAppScope.launch(exceptionHandler) {
            // Dispatchers here is the AppDispatchers alias imported above. The database reads and
            // writes and the notification calls all start on its IO context.
            withContext(Dispatchers.IO) {
                if (canShowNotify()) {
                    try {
                        // The day's stamp is written before showNotify runs. A throw, or a branch
                        // that shows nothing, still counts as today's afternoon card, and
                        // canShowNotify blocks another attempt while the stamp is today.
                        KVDaoHelper.putKVLongValue(
                            KVDaoHelper.LAST_AFTERNOON_NOTIFY_TIME,
                            SyncedClock.instance.now()
                        )
                        showNotify()
                    } catch (e: Exception) {
                        // The exception is recorded and swallowed, and the stamp written above is
                        // kept.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

}
