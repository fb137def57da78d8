package app.core

import android.util.TypedValue
import android.widget.TextView

/**
 * The size is taken as dp, so 14f gives 14dp, unaffected by the user's font scale.
 */
fun TextView.setTextSizeDp(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
}
