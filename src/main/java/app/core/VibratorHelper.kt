/*
 * Wraps the system vibrator and plays one-shot vibrations across Android API levels. The
 * constructor checks the VIBRATE permission and device support once and stores the outcome in
 * flags, which later vibrate calls read. vibrate returns at once when disabled and otherwise picks
 * an API by SDK level. Exceptions from the platform are sent to Crashlytics instead of being
 * thrown to the caller.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Haptic feedback for the app. Handles differences in API level and hardware support.
 */
class VibratorHelper(context: Context) {

    private var enabled: Boolean = true
    private var hasAmplitudeControl: Boolean = true
    private var vibrator: Vibrator?

    init {
        // Without the permission, vibrator stays null and both flags are false, so vibrate returns
        // right away.
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE)) {
            vibrator = null
            enabled = false
            hasAmplitudeControl = false
        } else {
            vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            enabled = vibrator!!.hasVibrator()
            // Amplitude control can only be queried from API 26 (O) onward; older devices are
            // treated as lacking it.
            hasAmplitudeControl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator?.hasAmplitudeControl()
                ?: false else false
        }
    }

    fun vibrate(milliseconds: Long, amplitude: Int) {
        if (!enabled)
            return

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // createOneShot throws if milliseconds is not positive or amplitude is neither 1
                // to 255 nor DEFAULT_AMPLITUDE; that lands in the catch below.
                if (hasAmplitudeControl) {
                    vibrator?.vibrate(
                        VibrationEffect.createOneShot(
                            milliseconds,
                            amplitude
                        )
                    )
                } else {
                    vibrator?.vibrate(
                        VibrationEffect.createOneShot(
                            milliseconds,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 to 25 ignore amplitude and tag the vibration with navigation-guidance
                // audio attributes.
                vibrator?.vibrate(milliseconds, AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .build())
            } else {
                @Suppress("DEPRECATION") vibrator?.vibrate(milliseconds)
            }
        } catch (e: Exception) {
            // Failures are recorded and swallowed, so a caller never sees an exception from
            // vibrate.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
