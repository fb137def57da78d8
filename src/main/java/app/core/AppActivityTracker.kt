/*
 * Counts started activities and, on each start, schedules up to two analytics events, capped at 8
 * starts per calendar day. A time-zone check made once at construction gates the fragment callback
 * registration, the notification cancelling and the event reporting. The started count is kept
 * whatever that check returns. The atomic fields are shared between the lifecycle callbacks and
 * the IO tasks that the reports run on.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ThreadUtils
import com.ralrilor.game.pbn.base.lifecycle.FragmentLifecycleImpl
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/**
 * Tracks started activities and reports app-active events, at most 8 times per day.
 */
class AppActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on each start and down on each stop, even when logging is disabled.
     * hasStartedActivities reports any value above zero.
     */
    private val startedActivityCount = AtomicInteger(0)
    private val loggingEnabled = AtomicBoolean(true)
    private val fragmentLifecycleCallbacks = FragmentLifecycleImpl()

    /**
     * Number of starts seen on the day of lastActiveTimeMillis. It is reset when a start falls on
     * a different day.
     */
    private val dailyActiveCount = AtomicInteger(0)
    private val lastActiveTimeMillis = AtomicLong(0L)

    init {
        // Read only here, so a time-zone change later in the process does not turn logging on or
        // off.
        loggingEnabled.set(TimeZoneHelper.isTargetTimeZone(TimeZoneHelper.getTimeZone()))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!loggingEnabled.get()) return
        if (activity is FragmentActivity) {
            // Passing true also registers the single shared callbacks instance for nested child
            // fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentLifecycleCallbacks,
                true
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Checked before the increment below, so notifications are cancelled only when the count
        // goes from zero to one. Moving the increment above this check would stop it from ever
        // matching.
        if (startedActivityCount.get() == 0 && loggingEnabled.get()) {
            NotificationScheduler.instance.cancelNotifications()
        }
        if (loggingEnabled.get()) {
            scheduleActiveReports(activity)
        }
        startedActivityCount.incrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount.decrementAndGet()
    }

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * Returns whether any activity is currently started in the process.
     * 是否有 Activity 已开始
     */
    fun hasStartedActivities(): Boolean {
        return startedActivityCount.get() > 0
    }

    /**
     * Records application active events after onActivityStarted callback.
     * 上报两项活跃事件，其中一项延迟 10 秒
     */
    private fun scheduleActiveReports(activity: Activity) {
        val now = System.currentTimeMillis()
        // The first start of a new day clears the counter before it is incremented.
        if (!now.isSameDay(lastActiveTimeMillis.get())) {
            dailyActiveCount.set(0)
        }
        lastActiveTimeMillis.set(now)

        val count = dailyActiveCount.incrementAndGet()
        // The ninth same-day start gets count 9 and returns without reporting. The counter keeps
        // growing until the day changes.
        if (count > 8) return

        // Runs after 10 seconds and keeps the activity reference until then, even if that activity
        // has finished.
        ThreadUtils.executeByIoWithDelay(object : ThreadUtils.SimpleTask<Boolean?>() {
            override fun doInBackground(): Boolean {
                logActiveEvent(activity,"app_active")
                return true
            }

            override fun onSuccess(result: Boolean?) = Unit
        }, 10L, TimeUnit.SECONDS)

        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean?>() {
            override fun doInBackground(): Boolean {
                logActiveEvent(activity,"app_active2")
                return true
            }

            override fun onSuccess(result: Boolean?) = Unit
        })
    }

    private fun logActiveEvent(activity: Activity,eventName:String){
        val localClassName = activity.localClassName
        Timber.tag(LOG_TAG).d("logActiveEvent localClassName is $localClassName")
        // A case-sensitive substring match on the class name suppresses both events.
        if(localClassName.contains("notification")){
            return
        }
        Timber.tag(LOG_TAG).w("埋点了 is $localClassName  $eventName")
        AnalyticsTracker.logEvent(eventName)
    }

    companion object {
        private const val LOG_TAG = "log_active"
    }
}
