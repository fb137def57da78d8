/*
 * Replaces each URLSpan in a TextView's text with a CustomUrlSpan, so a link tap passes its URL to
 * the onLinkClick callback.
 */
package app.core

import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.internal.message.CustomUrlSpan

class LinkClickTransformation(
    private val onLinkClick: (String) -> Unit
) : TransformationMethod {

    override fun getTransformation(source: CharSequence,
                                   view: View
    ): CharSequence {
        return when {
            view !is TextView -> source
            // This branch reads and edits the view's current text in place, not the source
            // argument, and returns that same Spannable.
            view.text != null && view.text is Spannable -> {
                val sp = view.text as Spannable
                val span = sp.getSpans(0, view.length(), URLSpan::class.java)
                span.forEach {
                    val start = sp.getSpanStart(it)
                    val end = sp.getSpanEnd(it)
                    val link = it.url
                    // Each span is removed before its replacement is added, so every link range
                    // keeps a single clickable span over the same start and end.
                    sp.removeSpan(it)
                    sp.setSpan(CustomUrlSpan(link, onLinkClick), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                sp
            }
            else -> source
        }
    }

    override fun onFocusChanged(
        view: View, sourceText: CharSequence, focused: Boolean, direction: Int, previouslyFocusedRect: Rect
    ) {}
}
