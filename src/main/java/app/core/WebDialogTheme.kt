/*
 * Exposes the Facebook WebDialog theme as a static, Java-visible property.
 */
package app.core

import com.facebook.internal.WebDialog

object WebDialogTheme {
    @JvmStatic
    var theme: Int
        get() = WebDialog.getWebDialogTheme()
        set(value) = WebDialog.setWebDialogTheme(value)
}
