/*
 * Splash screen that logs the page view, refreshes the user and then, on an IO coroutine, records
 * first-launch and retention data, warms up startup work and plays an intro animation. When the
 * intro ends, checkOpenPage either routes onward, if the protocol flag is already stored, or shows
 * SplashDialog. Agreeing there stores the flag and routes, while any other result finishes the
 * activity. On legacy Android, checkStartAnim suspends through a one-second pause and
 * checkOpenPage before it returns. So there the start count and restrictions update only after
 * routing has begun.
 */
package com.ralrilor.game.pbn.modules.splash.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.databinding.ActivitySplashBinding
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.modules.achievement.viewmodel.AchievementViewModel
import com.ralrilor.game.pbn.modules.splash.SplashNotificationRouter
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.modules.user.UserViewModel
import app.core.AnalyticsTracker as Analytics
import app.core.AppDispatchers
import app.core.AppUtils
import app.core.DimenHelper
import core.RemoteConfig
import core.StartupInitializer
import app.core.SwitchSettings
import app.core.SyncedClock
import app.core.isSameDay
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val achieveViewModel: AchievementViewModel by viewModels()

    override fun initData(savedInstanceState: Bundle?) {
        Analytics.logPageView(
            "page_splash",
            mapOf("login_state" to UserManager.hasOpenId())
        )
        RemoteConfig.remoteFlag = null

        UserViewModel.refreshUserInfo(UserManager.validUserId)

        // Storage and analytics work stays off the main thread, and checkStartAnim switches to
        // Main itself for its view changes.
        lifecycleScope.launch(AppDispatchers.IO) {
            adjustAndFBEvent()

            // read last open color record id
            ColorRecordDBHelper.initLastOpenRecord(true, UserManager.validUserId)

            if (UserManager.hasOpenId()) Analytics.setUserId(UserManager.validUserId)

            StartupInitializer.warmUp()

            // the animation ends in checkOpenPage, which shows the protocol dialog if it was not agreed yet
            checkStartAnim()

            //start times count
            val kvLongValue = KVDaoHelper.getKVLongValue(KVDaoHelper.START_TIMES, 0)
            // The count stops at 2, so 0 becomes 1, 1 becomes 2, and 2 stays 2.
            if (kvLongValue < 2) {
                KVDaoHelper.putKVLongValue(KVDaoHelper.START_TIMES, kvLongValue + 1)
            }
            SwitchSettings.applyRestrictions()
        }
    }

    /**
     * Stores the first launch time once, with 0 meaning unset, then sends the retention event at
     * most once. It is sent only while less than 24 hours separate now from the first launch and
     * both fall on different calendar days.
     */
    private fun adjustAndFBEvent() {
        if (KVDaoHelper.getKVLongValue(KVDaoHelper.FIRST_IN_APP_TIME, 0) == 0L) {
            KVDaoHelper.putKVLongValue(KVDaoHelper.FIRST_IN_APP_TIME, SyncedClock.now())
        }
        if (!KVDaoHelper.getKVBooleanValue(KVDaoHelper.HAS_SEND_RETENTION_EVENT, false)) {
            val first = KVDaoHelper.getKVLongValue(KVDaoHelper.FIRST_IN_APP_TIME, 0)
            val now = SyncedClock.now()
            // For example, a first launch at 22:00 and a launch at 09:00 the next day are 11 hours
            // apart on different days, so the event is sent. A launch at 23:00 the same day is not
            // counted. After 24 hours the event can no longer be sent, yet the flag stays false,
            // so this check repeats on every launch.
            if (abs(now - first) < 24 * 60 * 60 * 1000 && !now.isSameDay(first)) {
                KVDaoHelper.putKVBooleanValue(KVDaoHelper.HAS_SEND_RETENTION_EVENT, true)
                Analytics.logCustomEvent("custom_retention_1")
            }
        }
    }

    /**
     * Stops the Lottie view and drops its asset folder before the base teardown.
     */
    override fun onDestroy() {
        binding.lottieView.clearAnimation()
        binding.lottieView.setImageAssetsFolder(null)
        binding.lottieView.cancelAnimation()
        super.onDestroy()
    }

    /**
     * Runs when the intro ends, called from both the legacy delay path and AnimationEndListener.
     */
    fun checkOpenPage() {
        if (checkSplashDialog()) {
            openPage()
        } else {
            showSplashDialog()
        }
    }

    /**
     * The flag defaults to false, so a fresh install shows the dialog.
     */
    private fun checkSplashDialog() = KVDaoHelper.getKVBooleanValue(KVDaoHelper.AGREE_SPLASH_PROTOCOL, false)

    private suspend fun checkStartAnim() {
        withContext(AppDispatchers.Main) {
            // Legacy devices skip Lottie and the animators: the views are set straight to their
            // end state, shown for one second, then routed.
            if (AppUtils.isLegacyAndroid()) {
                binding.clSplash.scaleX = 1f
                binding.clSplash.scaleY = 1f
                val lp = binding.clSplash.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = DimenHelper.getDimenPx(R.dimen.dp_222).toInt()
                binding.clSplash.layoutParams = lp
                val lp1 = binding.viewBg.layoutParams
                lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.viewBg.layoutParams = lp1
                binding.viewBg.setImageResource(R.mipmap.ic_splash_bg)
                binding.ivName.alpha = 1f
                binding.ivName.scaleX = 1f
                binding.ivName.scaleY = 1f
                delay(1000)
                checkOpenPage()

            } else {
                binding.lottieView.setAnimation("splash.json")
                binding.lottieView.setCacheComposition(false)
                binding.lottieView.setImageAssetsFolder("images")

                val nameAnimatorSet = AnimatorSet()
                val an3: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.ivName, "alpha", 0f, 1f)
                val an4: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.ivName, "scaleX", .5f, 1.2f)
                val an5: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.ivName, "scaleY", .5f, 1.2f)
                // Both sets use 2100 ms, so the name and container animations finish together.
                nameAnimatorSet.duration = 2100
                nameAnimatorSet.playTogether(an3, an4, an5)

                // The container grows from 73.5% to full size while the name fades in and scales
                // from 50% to 120%.
                val an1: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.clSplash, "scaleX", .735f, 1f)
                val an2: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.clSplash, "scaleY", .735f, 1f)

                val animatorSet = AnimatorSet()
                animatorSet.duration = 2100
                // The queued runnable cannot run until this main-thread block returns. So the
                // container set gets its animators and end listener below before it starts.
                binding.lottieView.post {
                    binding.lottieView.playAnimation()
                    nameAnimatorSet.start()
                    animatorSet.start()
                }
                animatorSet.playTogether(an1, an2)
                // Only the container set carries the listener, so its end alone drives
                // checkOpenPage.
                animatorSet.addListener(AnimationEndListener(this@SplashActivity))
            }
        }
    }

    /**
     * If intent handling throws, the code opens the main activity and reports the exception, then
     * finishes the splash.
     */
    private fun openPage() {
        try {
            SplashNotificationRouter.handleIntent(this, intent)
        } catch (t: Exception) {
            SplashNotificationRouter.openMainActivity(this)
            FirebaseCrashlytics.getInstance().recordException(t)
        }
        finish()
    }

    private fun showSplashDialog() {
        val dialogFragment = SplashDialog()
        dialogFragment.setOnDialogCallbackListener(object : BaseDialogFragment.DialogCallback {
            override fun onResult(resultType: Int, resultState: String) {
                // Result type 1 means agreed. Any other result finishes without storing the flag,
                // so the dialog shows again on the next launch.
                if (resultType == 1) {
                    KVDaoHelper.putKVBooleanValue(KVDaoHelper.AGREE_SPLASH_PROTOCOL, true)
                    openPage()
                } else {
                    finish()
                }
            }
        })
        dialogFragment.show(supportFragmentManager, "")
    }
}
