package app.core

import android.util.TypedValue
import android.widget.TextView

/**
 * The size is taken as dp, so 14f gives 14dp, unaffected by the user's font scale.
 */
fun TextView.setTextSizeDp(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
}

/** The size is taken as sp, so it follows the user's font scale. */
fun TextView.setTextSizeSp(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}
