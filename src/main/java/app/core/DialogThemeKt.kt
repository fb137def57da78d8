package app.core

import android.content.Context
import androidx.annotation.CheckResult
import androidx.annotation.StyleRes
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.utils.MDUtil

/** Resolves theme resource ID based on Light/Dark theme. **/
@CheckResult
@StyleRes
fun Context.resolveDialogTheme(dialogBehavior: DialogBehavior): Int {
    // The argument is true only when the theme's primary text color is not dark.
    return dialogBehavior.getThemeRes(!isDarkTheme())
}

/** Returns true if the theme's primary text color is dark. **/
@CheckResult
fun Context.isDarkTheme(): Boolean {
    return with(MDUtil) {
        resolveColor(this@isDarkTheme, attr = android.R.attr.textColorPrimary).isColorDark()
    }
}
