/*
 * Supplies the morning notification card's title, description and launch intent. A caller picks an
 * index with randomTitleIndex and passes that same index to title and desc. Those two read the
 * matching string arrays and use entry 0 when the index is out of range.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.splash.ui.SplashActivity
import kotlin.random.Random

/** Texts and launch intent of the morning notification card. */
object MorningCardHelper {

    fun randomTitleIndex(): Int {
        return try {
            Random.nextInt(0, StringResources.getStringArray(R.array.morning_notify_title).size)
        } catch (e: Exception) {
            // An empty title array makes nextInt(0, 0) throw IllegalArgumentException, so 0 is
            // returned.
            0
        }
    }

    fun title(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.morning_notify_title)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.morning_notify_title)[0]
        }
    }

    fun desc(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.morning_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.morning_notify_desc)[0]
        }
    }

    fun intent(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).apply {
            putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB)
            putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "morning")
            // NEW_TASK lets the intent start SplashActivity from a context that is not an
            // activity, such as a notification.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
