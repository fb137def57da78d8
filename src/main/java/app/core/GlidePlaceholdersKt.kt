package app.core

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/**
 * Apply the tempPlaceholder as placeholder. If tempPlaceholder is a string, ignore it.
 */
@SuppressLint("CheckResult")
fun RequestBuilder<Drawable>.applyPlaceholder(tempPlaceholder: Any?) {
    // Null leaves the builder unchanged; Strings and any type other than Int or Drawable are
    // ignored too.
    val placeholder = tempPlaceholder?: return
    if (placeholder is String) return
    when (placeholder) {
        is Int -> this.placeholder(placeholder)
        is Drawable -> this.placeholder(placeholder)
    }
}
