/*
 * Base activity for notification cards. In onCreate it sets a transparent status bar and sizes the
 * card. It then inflates the subclass's binding, listens for the home key and logs a show event.
 * Subclasses supply the gravity and the type number that every event carries. finish and onDestroy
 * both log the close event, and a flag keeps it to one per instance. The home-key receiver holds
 * the activity only weakly and finishes it when the reason is "homekey".
 */
package com.ralrilor.game.pbn.notification.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.core.AnalyticsTracker
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseNotifyTipActivity<T : ViewBinding>(layoutId: Int = 0) :
    Activity() {
    /**
     * This is assigned in onCreate before setContentView, so it must not be read before
     * super.onCreate has returned in a subclass.
     */
    lateinit var binding: T

    /**
     * This stays null until registerReceiver runs, and onDestroy unregisters it only when it is
     * set.
     */
    private var homeKeyReceiver: HomeKeyReceiver? = null

    /**
     * finish and onDestroy both call logNotifyClose, so a normal close reaches it twice. This flag
     * lets only the first call send the event.
     */
    private var hasSendLogClose = AtomicBoolean(false)

    private fun logNotifyClose() {
        if (!hasSendLogClose.get()) {
            hasSendLogClose.set(true)
            AnalyticsTracker.logEvent(
                "notification_card_close", mapOf(
                    "type" to getNotifyType()
                )
            )
        }
    }

    private fun logNotifyShow() {
        AnalyticsTracker.logEvent(
            "notification_card_show", mapOf(
                "type" to getNotifyType()
            )
        )
    }

    fun logNotifyOpen() {
        AnalyticsTracker.logEvent(
            "notification_card_open", mapOf(
                "type" to getNotifyType()
            )
        )
    }

    /**
     * The close event is logged after super.finish. overridePendingTransition(0, 0) removes the
     * exit animation.
     */
    override fun finish() {
        super.finish()
        logNotifyClose()
        overridePendingTransition(0, 0)
    }

    @SensorsDataInstrumented
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The alpha is 0, so the status bar is fully transparent. This is set before
        // super.onCreate.
        window.statusBarColor = 0x00000000
        super.onCreate(savedInstanceState)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The card takes 90% of the screen side that is narrower in the current orientation
        val params = if (isLandscape)
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = gravity()
                // For example, with a landscape screen height of 1080 the width is (1080 *
                // 0.9).toInt() = 972. The height stays WRAP_CONTENT.
                width = (ScreenUtils.getScreenHeight() * 0.9f).toInt()
            }
        else
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = gravity()
                width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            }
        binding = inflateBindingWithGeneric(this.layoutInflater)
        // The params apply to the binding root, so the card gets the computed width and gravity
        // rather than filling the window.
        setContentView(binding.root, params)
        registerReceiver()
        // A recreated activity runs onCreate again, so it logs another show event and starts with
        // a fresh close flag.
        logNotifyShow()
    }

    private fun registerReceiver() {
        // The weak reference keeps the receiver from holding the activity strongly. onReceive then
        // does nothing if the activity is gone.
        homeKeyReceiver = HomeKeyReceiver(WeakReference(this))
        IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).also {
            registerReceiver(homeKeyReceiver, it)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // This covers a destruction that did not go through finish(). If finish already logged the
        // close, the flag skips it here.
        logNotifyClose()
        homeKeyReceiver?.let {
            unregisterReceiver(it)
        }
    }

    abstract fun gravity(): Int

    abstract fun getNotifyType(): Int

    // Finishes the activity when the system dialogs are closed by the home key
    class HomeKeyReceiver(var activityRef: WeakReference<Activity>) : BroadcastReceiver() {
        val reasonKey = "reason"
        val homeKeyValue = "homekey"

        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                // A missing reason extra or any value other than "homekey" leaves the activity
                // open.
                intent.getStringExtra(reasonKey)?.let { reason ->
                    if (reason == homeKeyValue) {
                        activityRef.get()?.finish()
                    }
                }
            }
        }
    }

}
