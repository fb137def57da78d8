/*
 * Assembles local notification content: title and description strings from string-array resources,
 * a large-icon bitmap, a progress bitmap, and the Intent that opens SplashActivity. Each scene
 * (welfare, continue, achievement, easily) has a random index helper, and its result can be passed
 * to the matching title and description getters so both read the same position. The getters accept
 * any Int. If the lookup throws, for example on an index outside the array, the exception is
 * caught and entry 0 is returned. Every Intent carries a scene tag and a notify-card source, plus
 * page and parameter extras where a target is known.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.ConvertUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.splash.ui.SplashActivity
import kotlin.random.Random

object NotifyHelper {

    /**
     * For an index outside the array, such as 7 on a 3-entry array, indexing throws and entry 0 is
     * returned. If the array is empty, the retry inside the catch throws again and that exception
     * escapes.
     */
    fun welfareTitle(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.welfare_notify_title) [index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.welfare_notify_title)[0]
        }
    }

    /**
     * Draws uniformly from 0 until size, so any result is a valid index for welfareTitle. An empty
     * array makes nextInt throw IllegalArgumentException, which is caught to return 0.
     */
    fun randomWelfareTitleIndex(): Int {
        try {
            return Random.nextInt(0, StringResources.getStringArray(R.array.welfare_notify_title).size)
        } catch (e: Exception) {
             return 0
        }
    }

    /**
     * Reads its own desc array, so an index that is valid for the title array but past the end of
     * this one still falls back to entry 0.
     */
    fun welfareDesc(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.welfare_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.welfare_notify_desc)[0]
        }
    }

    /**
     * Uses the first new achievement's image, or the launcher icon when the list is null or empty.
     * Any exception while reading imgResId also yields the launcher icon.
     */
    fun achievementBitmap(context: Context, newAchievement: List<AchievementBean>?): Bitmap? {
        val imgRes = try {
            if (newAchievement != null && newAchievement.isNotEmpty()) {
                newAchievement[0].imgResId
            } else {
                R.mipmap.ic_launcher
            }
        } catch (e: Exception) {
            R.mipmap.ic_launcher
        }
        // If decoding throws, the default notification image is decoded instead. decodeResource
        // can also return null, which is why the result is nullable.
        return try {
            BitmapFactory.decodeResource(context.resources, imgRes)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.mipmap.notify_img_default)
        }
    }

    /**
     * Follows the same rule as randomWelfareTitleIndex, over the easily title array.
     */
    fun randomEasilyTitleIndex(): Int {
        try {
            return Random.nextInt(0, StringResources.getStringArray(R.array.easily_notify_title).size)
        } catch (e: Exception) {
                return 0
        }
    }

    fun continueTitle(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.continue_notify_title) [index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.continue_notify_title)[0]
        }
    }

    fun randomContinueTitleIndex(): Int {
        try {
            return Random.nextInt(0, StringResources.getStringArray(R.array.continue_notify_title).size)
        } catch (e: Exception) {
            return 0
        }
    }

    fun continueDesc(index: Int): String {
        val content = try {
            StringResources.getStringArray(R.array.continue_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.continue_notify_desc)[0]
        }
        // Every uppercase X, including any inside words, becomes one number drawn once from 5000
        // to 9999. For example, a draw of 7312 puts 7312 at every X.
        return content.replace("X", Random.nextInt(5000, 10000).toString())
    }

    fun achievementTitle(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.achieve_notify_title) [index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.achieve_notify_title)[0]
        }
    }

    fun easilyTitle(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.easily_notify_title) [index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.easily_notify_title)[0]
        }
    }

    fun easilyDesc(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.easily_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.easily_notify_desc)[0]
        }
    }

    fun randomAchievementTitleIndex(): Int {
        try {
            return Random.nextInt(0, StringResources.getStringArray(R.array.achieve_notify_title).size)
        } catch (e: Exception) {
            return 0
        }
    }

    fun achievementDesc(index: Int): String {
        return try {
            StringResources.getStringArray(R.array.achieve_notify_desc)[index]
        } catch (e: Exception) {
            StringResources.getStringArray(R.array.achieve_notify_desc)[0]
        }
    }

    fun welfareIntent(context: Context, coloringId: String?): Intent {
        val it = Intent(context, SplashActivity::class.java)
        // Page and params extras are added only for a non-empty coloringId; otherwise the router
        // receives just the scene and source extras.
        if (!coloringId.isNullOrEmpty()) {
            it.putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.PAGE_LOCAL_COLORING_ID)
            it.putExtra(SplashNotificationRouter.PARAMS_KEY, coloringId)
        }
        it.putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "welfare")
        it.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity Context.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return it
    }

    fun achievementIntent(context: Context): Intent {
        val it = Intent(context, SplashActivity::class.java)
        // Always targets the achievement page and adds no params extra.
        it.putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.PAGE_LOCAL_ACHIEVE)
        it.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
        it.putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "achievement")
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return it
    }


    fun continueIntent(context: Context, lastNotCompleteRecord: ColorRecord?): Intent {
        val it = Intent(context, SplashActivity::class.java)
        if (!lastNotCompleteRecord?.coloringId.isNullOrEmpty()) {
            it.putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.PAGE_LOCAL_COLORING_ID)
            // The !! cannot fail here, because the safe-call check above passes only with a
            // non-null record holding a non-empty coloringId.
            it.putExtra(SplashNotificationRouter.PARAMS_KEY, lastNotCompleteRecord!!.coloringId)
        }
        it.putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "continue")
        it.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return it
    }
    fun easilyIntent(context: Context): Intent {
        val it = Intent(context, SplashActivity::class.java)
        it.putExtra(SplashNotificationRouter.SOURCE_KEY, SplashNotificationRouter.SOURCE_NOTIFY_CARD)
        // Puts EXTRA_LOCAL_MAIN_TAB under PAGE_KEY and adds no params extra.
        it.putExtra(SplashNotificationRouter.PAGE_KEY, SplashNotificationRouter.EXTRA_LOCAL_MAIN_TAB)
        it.putExtra(SplashNotificationRouter.EXTRA_NOTIFY_SCENE, "easily")
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return it
    }

    /**
     * 进度图标
     */
    fun progressBitmap(progress: Int): Bitmap {
        val drawable: ProgressDrawable =
            ProgressDrawable(
                100,
                ConvertUtils.dp2px(4f),
                Color.parseColor("#9B4FE7"),
                270
            )
        // The bitmap is square, with both sides ConvertUtils.dp2px(40f).
        val notifyBitmapWithSingle: Int = ConvertUtils.dp2px(40f)
        // No range check is done here; progress goes to the drawable as given.
        drawable.setProgress(progress)
        // toBitmap draws the drawable at the density-scaled pixel size computed above.
        return drawable.toBitmap(notifyBitmapWithSingle, notifyBitmapWithSingle)
    }

}
