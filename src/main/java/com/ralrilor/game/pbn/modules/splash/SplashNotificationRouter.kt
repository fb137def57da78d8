/*
 * Decides which screen to open when the app is launched from a notification or a deep link, and
 * starts it. The public handleIntent checks the incoming Intent in a fixed order: custom-scheme
 * URI first, then the FCM marker extra, then a plain "page" extra. Each route reads its id from
 * the URI query or the extras and picks one of the private open* helpers. Most helpers build a
 * back stack with MainActivity under the target screen, so pressing back lands on the home screen.
 * Any missing or empty id falls back to openMainActivity, and analytics are sent along the way.
 */
package com.ralrilor.game.pbn.modules.splash

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.core.AnalyticsTracker
import app.core.EventName
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity
import com.ralrilor.game.pbn.modules.discovery.adapter.DiscoveryItemType
import com.ralrilor.game.pbn.modules.discovery.ui.ArtistActivity
import com.ralrilor.game.pbn.modules.discovery.ui.FeatureThemeActivity
import com.ralrilor.game.pbn.modules.discovery.ui.GalleryListActivity
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.main.ui.MainActivity

/**
 * 处理通知跳转
 */
object SplashNotificationRouter {
    /**
     * Tab values put under EXTRA_LOCAL_MAIN_TAB on the MainActivity intent. A notification's
     * "params" extra can also carry one of these to pick the tab through openMainTab.
     */
    const val TAB_GALLERY = "gallery"
    const val TAB_DAILY = "daily"
    const val TAB_EVENTS = "events"
    const val TAB_MYWORK = "mywork"
    const val TAB_JOURNEY = "journey"
    const val TAB_PRIVILEGE = "privilege"
    const val TAB_CHECK_IN = "check_in"
    /**
     * Extra key of a data notification that holds the id for both the album type and the artist
     * type.
     */
    const val EXTRA_DRAWING_GROUP_ID = "drawingGroupId"
    /**
     * Value of the "source" extra that marks a click on a notification card. Only then are the
     * card click events logged.
     */
    const val SOURCE_NOTIFY_CARD = "source_notify_card"

    /**
     * Route for FCM data notifications: the "type" extra chooses album or artist. Both pass
     * fromUrl = false so the target screen can tell a push from a URL open.
     */
    private fun routeDataNotification(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras == null) {
            openMainActivity(context)
            return
        }

        // A null or unknown type, like a missing id, opens only the home screen.
        when (extras.getString(EXTRA_TYPE)) {
            TYPE_DATA_ALBUM -> {
                val albumUid = extras.getString(EXTRA_DRAWING_GROUP_ID)
                if (albumUid.isNullOrEmpty()) {
                    openMainActivity(context)
                } else {
                    // 图集
                    openAlbumPage(context, albumUid, false)
                }
            }
            TYPE_DATA_ARTIST -> {
                // 画师
                val artistName = extras.getString(EXTRA_DRAWING_GROUP_ID)
                if (artistName.isNullOrEmpty()) {
                    openMainActivity(context)
                } else {
                    openArtistPage(context, artistName, false)
                }
            }
            else -> {
                openMainActivity(context)
            }
        }
    }

    /**
     * The optional callback runs just before the start, even when tabFlag is null. With no
     * tabFlag, MainActivity gets no tab extra.
     */
    private fun openMainTab(context: Context, tabFlag: String?, jumpSuc: (() -> Unit)? = null) {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (tabFlag != null) {
            homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, tabFlag)
        }
        jumpSuc?.invoke()
        context.startActivity(homeIntent)
    }

    /**
     * Route for custom-scheme links: "page" selects the screen and "params" carries its id.
     */
    private fun routeUriLink(context: Context, intent: Intent) {
        // 处理url连接
        val uri = intent.data
        // Returns early, so no URL-open event is sent when the intent has no data URI.
        if (uri == null) {
            // 无法识别的 Uri，无法跳转具体页面，只能跳首页
            openMainActivity(context)
            return
        }

        val page = uri.getQueryParameter(PAGE_KEY)
        // A missing source query becomes an empty string for the analytics map.
        val sendValue = uri.getQueryParameter(SOURCE_KEY) ?: ""

        if (page == null) {
            openMainActivity(context)
        } else {
            when (page) {
                "album" -> {
                    val albumUid = uri.getQueryParameter(PARAMS_KEY)
                    if (TextUtils.isEmpty(albumUid)) {
                        openMainActivity(context)
                    } else {
                        // TextUtils.isEmpty returned false, so the id is non-null and the !!
                        // cannot throw here.
                        openAlbumPage(context, albumUid!!)
                    }
                }

                "artist" -> {
                    val artistName = uri.getQueryParameter(PARAMS_KEY)
                    if (TextUtils.isEmpty(artistName)) {
                        openMainActivity(context)
                    } else {
                        openArtistPage(context, artistName!!)
                    }
                }

                "coloring" -> {
                    val imgUid = uri.getQueryParameter(PARAMS_KEY)
                    if (TextUtils.isEmpty(imgUid)) {
                        openMainActivity(context)
                    } else {
                        openColoringPage(context, imgUid)
                    }
                }

                "label" -> {
                    val fromValue = uri.getQueryParameter(PARAMS_KEY)
                    if (TextUtils.isEmpty(fromValue)) {
                        openMainActivity(context)
                    } else {
                        // Only the presence of "params" is checked here. The whole URI is passed
                        // on so openWelfarePage can copy its other query values.
                        openWelfarePage(context, uri)
                    }
                }

                "yearhot", "weekhot" -> {
                    val fromValue = uri.getQueryParameter(PARAMS_KEY)
                    if (TextUtils.isEmpty(fromValue)) {
                        openMainActivity(context)
                    } else {
                        // For example, "page=weekhot&params=abc" opens GalleryListActivity with
                        // dataCode "abc" and galleryType TYPE_WEEK_HOT.
                        openGalleryListPage(context, page, fromValue!!)
                    }
                }

                "find" -> {
                    // "find" needs no id and always switches MainActivity to the daily tab.
                    openMainTab(context, TAB_DAILY)
                }

                else -> {
                    openMainActivity(context)
                }
            }
        }
        // Every case above reaches this, including an unknown or missing page, so each link with a
        // URI is counted once.
        val sendParams = mapOf("url_source" to sendValue)
        AnalyticsTracker.sendEvent(EventName.color_urlopen, sendParams)
    }

    /**
     * Fallback used by every route. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
     * context.
     */
    fun openMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    // 判断是否为 FCM 通知
    private fun isFcmNotification(intent: Intent): Boolean {
        // An intent with no extras is never treated as FCM.
        val extras = intent.extras ?: return false
        val notifyType = extras.getString(EXTRA_NOTIFY_TYPE)
        return notifyType == "fcm"
    }

    /**
     * True only when both the scheme and the host match exactly. Any other URI goes on to the
     * notification checks in handleIntent.
     */
    private fun isColortimeScheme(intent: Intent): Boolean {
        val data = intent.data
        return data != null &&
                TextUtils.equals(data.scheme, "colortime") &&
                TextUtils.equals(data.host, "cn.game.ralrilor.com")
    }

    /**
     * Route for other push notifications, keyed by the "page" extra rather than a URI. Each
     * branch's callback runs only when the helper actually opens its target, just before the
     * start.
     */
    private fun routePageNotification(context: Context, intent: Intent) {
        // push通知点击跳转
        val screenName = intent.getStringExtra(PAGE_KEY)
        if (screenName != null) {
            when (screenName) {
                // Remote and local coloring notifications share one opener. Only the remote id
                // sends color_pushopen, and the local id logs a card click only when the source is
                // the notification card.
                PAGE_COLORING_ID, PAGE_LOCAL_COLORING_ID -> {
                    openColoringPage(context, intent.getStringExtra(PARAMS_KEY)) {
                        if (screenName == PAGE_COLORING_ID) {
                            AnalyticsTracker.sendEvent(EventName.color_pushopen)
                        } else if (SOURCE_NOTIFY_CARD.equals(intent.getStringExtra(SOURCE_KEY))) {
                            val scene = intent.getStringExtra(EXTRA_NOTIFY_SCENE) ?: ""
                            AnalyticsTracker.logClick(
                                "page_notification_card",
                                "pos_open",
                                mapOf("notification_cate" to scene)
                            )
                        }
                    }
                }

                // The page value itself is the LabelCode extra key, and "params" holds the label
                // code.
                EXTRA_LABEL_CODE -> {
                    openLabelPage(context, intent.getStringExtra(PARAMS_KEY)) {
                        if (SOURCE_NOTIFY_CARD.equals(intent.getStringExtra(SOURCE_KEY))) {
                            val scene = intent.getStringExtra(EXTRA_NOTIFY_SCENE) ?: ""
                            AnalyticsTracker.logClick(
                                "page_notification_card",
                                "pos_open",
                                mapOf("notification_cate" to scene)
                            )
                        }
                    }
                }

                // Here "params" holds a tab value such as "daily", which is passed as the tab
                // flag.
                EXTRA_LOCAL_MAIN_TAB -> {
                    openMainTab(context, intent.getStringExtra(PARAMS_KEY)) {
                        if (SOURCE_NOTIFY_CARD.equals(intent.getStringExtra(SOURCE_KEY))) {
                            val scene = intent.getStringExtra(EXTRA_NOTIFY_SCENE) ?: ""
                            AnalyticsTracker.logClick(
                                "page_notification_card",
                                "pos_open",
                                mapOf("notification_cate" to scene)
                            )
                        }
                    }
                }

                PAGE_LOCAL_ACHIEVE -> {
                    openAchievementPage(context) {
                        if (SOURCE_NOTIFY_CARD.equals(intent.getStringExtra(SOURCE_KEY))) {
                            val scene = intent.getStringExtra(EXTRA_NOTIFY_SCENE) ?: ""
                            AnalyticsTracker.logClick(
                                "page_notification_card",
                                "pos_open",
                                mapOf("notification_cate" to scene)
                            )
                        }
                    }
                }

                else -> {
                    openMainActivity(context)
                }
            }
        } else {
            openMainActivity(context)
        }
    }

    /**
     * Starts MainActivity on the daily tab with FeatureThemeActivity on top. fromUrl defaults to
     * true for link opens. If starting the pair throws, the exception goes to Crashlytics and the
     * home screen opens alone.
     */
    private fun openAlbumPage(context: Context, albumUid: String, fromUrl: Boolean = true) {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_DAILY)

        val groupIntent = Intent()
        groupIntent.component =
            ComponentName(context, FeatureThemeActivity::class.java)
        groupIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        groupIntent.putExtra("groupId", albumUid)
        groupIntent.putExtra("fromUrlOpen", fromUrl)
        try {
            // With startActivities the last intent ends up on top, and the earlier ones form its
            // back stack.
            context.startActivities(arrayOf(homeIntent, groupIntent))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            context.startActivity(homeIntent)
        }
    }

    /**
     * Same stack and fallback as openAlbumPage, but targets ArtistActivity. The second argument
     * carries the artist value from the caller and is sent under the same "groupId" key.
     */
    private fun openArtistPage(context: Context, albumUid: String, fromUrl: Boolean = true) {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_DAILY)

        val artistIntent = Intent()
        artistIntent.component =
            ComponentName(context, ArtistActivity::class.java)
        artistIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        artistIntent.putExtra("groupId", albumUid)
        artistIntent.putExtra("fromUrlOpen", fromUrl)
        try {
            context.startActivities(arrayOf(homeIntent, artistIntent))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            context.startActivity(homeIntent)
        }
    }

    /**
     * A null id opens only the home screen and skips the callback. A non-null id stacks
     * FillColorActivity over home with ads turned off for it, and runs the callback before the
     * start.
     */
    private fun openColoringPage(
        context: Context,
        coloringId: String?,
        jumpSuc: (() -> Unit)? = null
    ) {
        val colorIntent = Intent()
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val intentArray: Array<Intent> = if (coloringId == null) {
            arrayOf(homeIntent)
        } else {
            colorIntent.putExtra("coloringId", coloringId)
            colorIntent.putExtra("showInAd", false)
            colorIntent.component =
                ComponentName(context, FillColorActivity::class.java)
            colorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            jumpSuc?.invoke()
            arrayOf(homeIntent, colorIntent)
        }

        // The array length records which branch ran: one intent means no coloring id.
        if (intentArray.size > 1) {
            context.startActivities(intentArray)
        } else {
            context.startActivity(intentArray[0])
        }
    }

    /**
     * Always stacks MyAchievementActivity over MainActivity on the mywork tab. The callback runs
     * on every call, before the start.
     */
    private fun openAchievementPage(context: Context, jumpSuc: (() -> Unit)? = null) {
        val myworkActIntent = Intent()
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_MYWORK)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        myworkActIntent.component =
            ComponentName(context, MyAchievementActivity::class.java)
        myworkActIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        jumpSuc?.invoke()
        context.startActivities(arrayOf(homeIntent, myworkActIntent))
    }

    /**
     * Opens a single MainActivity with no extra screen on top. With a label code it carries the
     * code and the gallery tab and runs the callback. A null code opens home without a tab and
     * skips the callback.
     */
    private fun openLabelPage(context: Context, labelCode: String?, jumpSuc: (() -> Unit)? = null) {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (labelCode != null) {
            homeIntent.putExtra(EXTRA_LABEL_CODE, labelCode)
            homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_GALLERY)
            jumpSuc?.invoke()
        }
        context.startActivity(homeIntent)
    }

    /**
     * Stacks GalleryListActivity over MainActivity on the daily tab, with the same Crashlytics
     * fallback as the album opener.
     */
    private fun openGalleryListPage(context: Context, pageCode: String, dataSetCode: String) {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_DAILY)

        val discoveryIntent = Intent()
        discoveryIntent.component =
            ComponentName(context, GalleryListActivity::class.java)
        discoveryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        discoveryIntent.putExtra("dataCode", dataSetCode)
        // Any page code other than "weekhot" gets the year-popular type, so "yearhot" maps to
        // TYPE_YEAR_POPULAR.
        if (pageCode == "weekhot") {
            discoveryIntent.putExtra(
                "galleryType",
                DiscoveryItemType.TYPE_WEEK_HOT.name
            )
        } else {
            discoveryIntent.putExtra(
                "galleryType",
                DiscoveryItemType.TYPE_YEAR_POPULAR.name
            )
        }
        try {
            context.startActivities(arrayOf(homeIntent, discoveryIntent))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            context.startActivity(homeIntent)
        }
    }

    /**
     * Opens MainActivity on the gallery tab with the label code and the thumb, color id, width and
     * height query values copied as string extras. A query value that is absent is stored as a
     * null string extra.
     */
    private fun openWelfarePage(context: Context, uri: Uri, jumpSuc: (() -> Unit)? = null) {
        val colorIntent = Intent(context, MainActivity::class.java)
        colorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val thumb = uri.getQueryParameter(EXTRA_WELFARE_THUMB)
        val colorId = uri.getQueryParameter(EXTRA_WELFARE_COLOR_ID)
        val width = uri.getQueryParameter(EXTRA_WIDTH)
        val height = uri.getQueryParameter(EXTRA_HEIGHT)

        colorIntent.putExtra(EXTRA_LABEL_CODE, uri.getQueryParameter(PARAMS_KEY))
        colorIntent.putExtra(EXTRA_LOCAL_MAIN_TAB, TAB_GALLERY)

        colorIntent.putExtra(EXTRA_WELFARE_THUMB, thumb)
        colorIntent.putExtra(EXTRA_WELFARE_COLOR_ID, colorId)
        colorIntent.putExtra(EXTRA_WIDTH, width)
        colorIntent.putExtra(EXTRA_HEIGHT, height)
        jumpSuc?.invoke()
        context.startActivity(colorIntent)
    }

    /**
     * Entry point. A null intent opens home, and each other intent goes to exactly one of the
     * three routes.
     */
    fun handleIntent(context: Context, intent: Intent?) {
        if (intent == null) {
            // 参数异常，只能跳home
            openMainActivity(context)
        } else if (isColortimeScheme(intent)) {
            routeUriLink(context, intent)
        } else if (isFcmNotification(intent)) {
            // FCM通知
            routeDataNotification(context, intent)
            // Logged after routing with a fixed category, whatever the data type or whether an id
            // was found.
            AnalyticsTracker.logClick(
                "page_notification",
                "pos_open",
                mapOf("notification_cate" to "subscribealbum")
            )
        } else {
            // 其他通知按page参数处理
            routePageNotification(context, intent)
        }
    }

    /**
     * "page" and "params" are used both as URI query names and as intent extra keys.
     */
    const val PAGE_KEY = "page"
    const val PARAMS_KEY = "params"
    const val PAGE_COLORING_ID = "ColoringID"
    const val EXTRA_LABEL_CODE = "LabelCode"
    const val PAGE_LOCAL_COLORING_ID = "LocalColoringID"
    /**
     * Used both as the extra key for the chosen tab and as a page value in routePageNotification.
     */
    const val EXTRA_LOCAL_MAIN_TAB = "LocalMainTab"
    const val PAGE_LOCAL_ACHIEVE = "LocalAchieve"
    /**
     * The same names are read from the link query and written as MainActivity extras.
     */
    const val EXTRA_WELFARE_THUMB = "welfareThumb"
    const val EXTRA_WELFARE_COLOR_ID = "welfareColorId"
    const val EXTRA_WIDTH = "width"
    const val EXTRA_HEIGHT = "height"
    const val SOURCE_KEY = "source"
    const val EXTRA_NOTIFY_SCENE = "notifyScene"
    /**
     * Marker extra; the value "fcm" selects the data-notification route.
     */
    const val EXTRA_NOTIFY_TYPE = "notifyType"

    /**
     * Values of the "type" extra that routeDataNotification recognises.
     */
    const val TYPE_DATA_ALBUM = "data_album"
    const val TYPE_DATA_ARTIST = "data_artist"
    const val EXTRA_TYPE = "type"
}
