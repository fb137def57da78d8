/*
 * Supplies the text, images and launch intents for check-in and daily notification cards. Titles
 * and descriptions come from StringResources, and the array lookups fall back to the first entry
 * when indexing fails. Both intents open SplashActivity in a new task, with extras that tell
 * SplashNotificationRouter which main tab, source and scene to use. loadDrawable starts a Glide
 * load into DrawableLoadTarget, which passes the drawable or null to the optional callback.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.splash.ui.SplashActivity
import java.text.SimpleDateFormat
import kotlin.random.Random

object CardNotificationContent {

    /**
     * Glide target that passes the loaded drawable to the callback, or null when the load fails or
     * is cleared; with a null callback every result is dropped.
     */
    class DrawableLoadTarget(val callback: ((Drawable?) -> Unit)?) : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {
            callback?.invoke(null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback?.invoke(null)
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            callback?.invoke(resource)
        }
    }

    /**
     * 签到卡片
     */
    fun getCheckInTitle(): String {
        // Yields 0, 1 or 2, and each maps to one of three titles; an exception falls back to 0.
        val index = try {
            Random.nextInt(0, 3)
        } catch (e: Exception) {
            0
        }
        return when (index) {
            0 -> StringResources.getString(R.string.check_in_title1)
            1 -> StringResources.getString(R.string.check_in_title2)
            else -> StringResources.getString(R.string.check_in_title3)
        }
    }

    fun getCheckInDesc(days: Int): String {
        // Days 6 and 7 use fixed texts; any other value formats check_in_desc2 with 7 - days, so 3
        // gives 4 and 9 gives -2.
        return when (days) {
            6 -> StringResources.getString(R.string.check_in_desc1)
            7 -> StringResources.getString(R.string.check_in_desc3)
            else -> StringResources.getFormattedString(R.string.check_in_desc2, 7 - days)
        }
    }

    fun createCheckInIntent(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB)
            putExtra(SplashNotificationRouter.PARAMS_KEY, SplashNotificationRouter.TAB_CHECK_IN)
            putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
            putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "checkin")
            // Assigning flags replaces any set before; NEW_TASK lets the intent start from a
            // context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }


    fun getDailyTitle(index: Int): String {
        return try {
            val titles = StringResources.getStringArray(R.array.daily_notify_title)
            titles[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.daily_notify_title)[0]
        }
    }

    fun getRandomDailyTitleIndex(): Int {
        return try {
            val titles = StringResources.getStringArray(R.array.daily_notify_title)
            // The upper bound is exclusive, so the index fits the array; an empty array makes
            // nextInt throw, which is caught to return 0.
            Random.nextInt(0, titles.size)
        } catch (e: Exception) {
            0
        }
    }

    fun getDailyDesc(index: Int): String {
        return try {
            val descs = StringResources.getStringArray(R.array.daily_notify_desc)
            descs[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.daily_notify_desc)[0]
        }
    }


    fun createDailyIntent(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB)
            putExtra(SplashNotificationRouter.PARAMS_KEY, SplashNotificationRouter.TAB_DAILY)
            putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
            putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "daily")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    fun getDoneFileUri(): Uri? {
        // The file name is the SyncedClock time formatted as yyyyMMdd, so the URI changes once per
        // day by that clock.
        return Uri.parse("https://assets.pictures.example/colortime/doneFile/${TimeUtils.millis2String(SyncedClock.instance.now(), SimpleDateFormat("yyyyMMdd"))}.jpg")
    }

    fun getShareText(): String {
        // Uses the same synced time as getDoneFileUri, formatted by the formatLocalDate extension.
        return SyncedClock.instance.now().formatLocalDate()
    }

    fun loadDrawable(context: Context, uri: Uri, result: ((Drawable?) -> Unit)? = null) {
        // The result reaches the caller through the target's callback rather than a view, and it
        // arrives asynchronously.
        GlideUtils.withContext(context).load(uri).into(DrawableLoadTarget(result))
    }
}
