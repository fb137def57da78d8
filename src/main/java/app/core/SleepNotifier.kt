/*
 * Builds the parts of a sleep notification: an intent that opens SplashActivity in a new task with
 * routing extras, and title and description strings taken from string arrays by index.
 * randomTitleIndex yields an index for getNotifyTitle, and failed lookups fall back to entry 0.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.splash.ui.SplashActivity
import kotlin.random.Random

object SleepNotifier {

    fun createSleepIntent(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.EXTRA_LABEL_CODE)
            RewardConfig.instance.notificationCard.night_code.let {
                // TextUtils.isEmpty is true for null or "", so the params extra is added only when
                // night_code has text.
                if (!TextUtils.isEmpty(it)) {
                    putExtra(SplashNotificationRouter.PARAMS_KEY, it)
                }
            }
            putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
            putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "sleep")
            // Assignment replaces any earlier flags; NEW_TASK is required to start an activity
            // from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * Any exception from the lookup, such as an out-of-range index, retries with index 0; that
     * retry is not caught, so an empty array still throws.
     */
    fun getNotifyDescription(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.sleep_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.sleep_notify_desc)[0]
        }
    }

    fun randomTitleIndex(): Int {
        return try {
            // The upper bound is exclusive, so a 3-entry array gives 0 to 2; an empty array makes
            // nextInt throw, and 0 is returned.
            Random.nextInt(0, StringResources.getStringArray(R.array.sleep_notify_title).size)
        } catch (e: Exception) {
            0
        }
    }

    fun getNotifyTitle(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.sleep_notify_title)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.sleep_notify_title)[0]
        }
    }

}
