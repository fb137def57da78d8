/*
 * Reads app link data and its extras from an intent's bundle extras.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic

object AppLinkUtils {

    const val APPLINK_DATA_KEY = "al_applink_data"
    const val EXTRAS_KEY = "extras"

    @JvmStatic
    fun getAppLinkData(intent: Intent): Bundle? {
        return intent.getBundleExtra(APPLINK_DATA_KEY)
    }

    @JvmStatic
    fun getAppLinkExtras(intent: Intent): Bundle? {
        // Null when the intent lacks the applink bundle or that bundle has no extras.
        return getAppLinkData(intent)?.getBundle(EXTRAS_KEY)
    }
}
