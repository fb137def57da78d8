/*
 * Static holder for a replaceable AdService, defaulting to DefaultAdService; prepare has no body.
 */
package app.core

import kotlin.jvm.JvmStatic

public object AdServiceHolder {
    @JvmStatic
    var service: AdService = DefaultAdService()

    @JvmStatic
    fun prepare() {
    }
}
