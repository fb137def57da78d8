/*
 * Rejects a phone number unless the whole string matches Android's phone pattern.
 */
package app.core

import android.util.Patterns

object PhoneUtils {
    fun isInvalidPhone(phone: String): Boolean = !Patterns.PHONE.matcher(phone).matches()
}
