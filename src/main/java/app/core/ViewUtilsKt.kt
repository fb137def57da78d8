/*
 * Kotlin extensions for inflating layouts, checking view visibility and layout direction, and
 * aligning TextView text.
 */
package app.core

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.MaterialDialog

/**
 * attachToRoot is false, so root only supplies layout params; the cast to T is unchecked, so a
 * wrong T fails where the result is used.
 */
fun <T> ViewGroup.inflateView(@LayoutRes res: Int, root: ViewGroup? = this): T {
    return LayoutInflater.from(context).inflate(res, root, false) as T
}

/**
 * Inflates with the dialog's windowContext; with the default null root, layout params on the
 * layout's root element are dropped.
 */
fun <T> MaterialDialog.inflateDialogView(@LayoutRes res: Int, root: ViewGroup? = null): T {
    return LayoutInflater.from(windowContext)
        .inflate(res, root, false) as T
}

/**
 * Inverse of isVisible, so a visible Button with blank text counts as hidden.
 */
fun <T : View> T.isHidden(): Boolean {
    return !isVisible()
}

fun <T : View> T.isRtl(): Boolean {
    // Always false before API 17.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

// A button only counts as visible when it also has non-blank text.
fun <T : View> T.isVisible(): Boolean {
    return when (this) {
        is Button -> visibility == View.VISIBLE && text.trim().isNotBlank()
        else -> visibility == View.VISIBLE
    }
}

fun TextView.alignTextStart() {
    // Before API 17 only gravity is set; on every level the text stays vertically centred.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    gravity = Gravity.START or Gravity.CENTER_VERTICAL
}

fun TextView.alignTextEnd() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_END
    gravity = Gravity.END or Gravity.CENTER_VERTICAL
}
