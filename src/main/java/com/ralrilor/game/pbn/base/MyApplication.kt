/*
 * Application startup. It stores the application context in a static field, then initializes
 * utilities, logging, storage, JSON adapters, the HTTP layer, social login, analytics, activity
 * tracking and the notification job in a fixed sequence. The companion exposes that context, the
 * debug flag, and whether notifications are held back by a started activity.
 */
package com.ralrilor.game.pbn.base

import android.annotation.SuppressLint
import android.content.Context
import app.core.AnalyticsTracker
import app.core.AppActivityTracker
import app.core.BoxStoreProvider
import app.core.ResultCallAdapterFactory
import app.core.SocialAuthConfig
import app.core.bannerTypeAdapterFactory
import app.core.discoveryScopeAdapterFactory
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralrilor.app.hookcrashlib.HookUtils
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.notification.NotifyJobService
import com.ss.union.game.sdk.core.LGApplication
import com.tencent.mmkv.MMKV
import timber.log.Timber

class MyApplication : LGApplication() {

    override fun onCreate() {
        // Runs first so the parent SDK application is set up before anything in this method.
        super.onCreate()
        // Assigned first, so the lateinit property is set before any later step in this method
        // runs.
        context = this
        Utils.init(this)
        debugFlag = AppUtils.isAppDebug()
        // debugFlag is nullable, so the explicit == true check is needed; DebugTree logging is
        // planted only in debug builds.
        if (debugFlag == true) Timber.plant(Timber.DebugTree())
        HookUtils.init(this)
        MMKV.initialize(this)
        BoxStoreProvider.init(this)
        // listOfNotNull drops either factory if it returns null.
        JsonUtils.addFactories(listOfNotNull(bannerTypeAdapterFactory(), discoveryScopeAdapterFactory()))
        ApiRequest.configure { callAdapterFactories = listOf(ResultCallAdapterFactory()) }
        SocialAuthConfig.initialize(this)
        AnalyticsTracker.init(this)
        // The lazy tracker is created here unless isNotifyBlocked has already been called.
        registerActivityLifecycleCallbacks(activityTracker)
        NotifyJobService.initialize(this)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Stays null until onCreate runs.
         */
        var debugFlag: Boolean? = null

        private val activityTracker by lazy { AppActivityTracker() }

        /**
         * Notifications are held back while any activity of the app is started.
         */
        fun isNotifyBlocked(): Boolean = activityTracker.hasStartedActivities()
    }
}
