/*
 * Builds a Facebook dialog URI for an action and opens it in a Custom Tab. The URI joins the SDK's
 * dialog authority with the path "<Graph API version>/dialog/<action>" and the given parameters.
 * buildUri, the uri getter and setter, and openCustomTab each first ask CrashShield whether they
 * are marked crashed. If so, they return null, false or nothing. Any error they throw goes to
 * CrashShield.report and does not propagate.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import com.facebook.FacebookSdk
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.login.CustomTabPrefetchHelper

open class CustomTabLauncher constructor(action: String, parameters: Bundle?) {

    object DialogUriBuilder {
        @JvmStatic
        fun buildDialogUri(action: String, parameters: Bundle?): Uri {
            return Utility.buildUri(
                ServerProtocol.getDialogAuthority(),
                FacebookSdk.getGraphApiVersion() + "/dialog/" + action,
                parameters
            )
        }
    }

    /**
     * Guarded form of DialogUriBuilder: returns null instead of throwing when shielded or when
     * building fails.
     */
    companion object {
        @JvmStatic
        fun buildUri(action: String, parameters: Bundle?): Uri? {
            if (CrashShield.isCrashed(CustomTabLauncher::class.java)) {
                return null
            }
            try {
                return DialogUriBuilder.buildDialogUri(action, parameters)
            } catch (e: Throwable) {
                CrashShield.report(e, CustomTabLauncher::class.java)
                return null
            }
        }
    }

    /**
     * Built eagerly in the constructor, outside any CrashShield guard, so a failure here reaches
     * the caller. Null parameters become an empty Bundle.
     */
    var uri: Uri? = DialogUriBuilder.buildDialogUri(action, parameters ?: Bundle())
        get() {
            if (CrashShield.isCrashed(this)) {
                return null
            }
            try {
                return field
            } catch (e: Throwable) {
                CrashShield.report(e, this)
                return null
            }
        }
        set(value) {
            if (CrashShield.isCrashed(this)) {
                return
            }
            try {
                field = value
            } catch (e: Throwable) {
                CrashShield.report(e, this)
            }
        }

    fun openCustomTab(activity: Activity, packageName: String?): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // The session may be null, which the builder accepts.
            val customTabPrefetchHelper: CustomTabsSession? = CustomTabPrefetchHelper.getPreparedSessionOnce()
            val builder = CustomTabsIntent.Builder(customTabPrefetchHelper)
            val customTabsIntent = builder.build()
            // Limits the intent to the given browser package; null leaves it open to any handler.
            customTabsIntent.intent.setPackage(packageName)
            return try {
                // A null uri makes !! throw, and the outer catch reports it and returns false. A
                // missing activity for the intent returns false without reporting.
                customTabsIntent.launchUrl(activity, uri!!)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        } catch (e: Throwable) {
            CrashShield.report(e, this)
            return false
        }
    }

}
