/*
 * Implements EventSink with init, login and logEvent as no-ops; a private helper reads the device
 * country code from the resource configuration.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * EventSink whose tracking calls do nothing.
 */
class CountryTracker : EventSink {
    private var delegate: CountryTracker? = null

    private fun getCountry(context: Context): String {
        var locale: Locale = context.resources.configuration.locale
        // On API 24 and above, the first entry of the locale list replaces the single
        // configuration locale when that list has entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales: LocaleList = context.resources.configuration.locales
            if (locales.size() > 0) {
                locale = locales.get(0)
            }
        }
        return locale.country
    }

    override fun init(context: Context) {}
    override fun login(userId: String) {}
    override fun logEvent(eventName: String, eventProperty: Map<String, Any?>) {}
}
