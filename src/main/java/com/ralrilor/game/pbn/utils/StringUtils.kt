/*
 * Builds SpannableStringBuilder copies of a string with spans for color, bold, size or clicks on
 * the first occurrence of a marker substring. Most helpers do nothing when the marker is empty or
 * not found and return the unstyled text. formatTextColor instead strips two flag strings and
 * colors the text between them.
 */
package com.ralrilor.game.pbn.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * 部分染色
 */
fun partialColor(content: String, unit: String, @ColorInt color: Int): SpannableStringBuilder {
    return SpannableStringBuilder(content).apply {
        // Only the first occurrence is styled; for example, content "Get 20 coins" with unit "20"
        // spans indices 4 to 6. SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge
        // take the color too.
        if(unit.isNotEmpty() && content.contains(unit)) {
            val start = if (content.contains(unit)) content.indexOf(unit) else 0
            val end = content.indexOf(unit) + unit.length
            setSpan(ForegroundColorSpan(color), start, end, SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
}

/**
 * 部分染色并带点击事件
 */
fun partialColorWithClick(
    content: String,
    unit: Array<String>,
    @ColorInt color: Int,
    clickListeners: Array<ClickableSpan>
): SpannableStringBuilder {

    return SpannableStringBuilder(content).apply {
        if (unit.isNotEmpty()) {
            // Each marker is paired with the click span at the same index, so clickListeners needs
            // at least as many entries as unit; markers not found in content are skipped.
            unit.forEachIndexed { index, str ->
                if (!content.contains(str)) return@forEachIndexed
                val start = if (content.contains(str)) content.indexOf(str) else 0
                val end = content.indexOf(str) + str.length
                setSpan(clickListeners[index], start, end, SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(color), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }
}

/**
 * 部分染色加粗
 */
fun partialColorWidthBold(content: String, unit: String, @ColorInt color: Int): SpannableStringBuilder {
    return SpannableStringBuilder(content).apply {
        if(unit.isNotEmpty() && content.contains(unit)) {
            val start = if (content.contains(unit)) content.indexOf(unit) else 0
            val end = content.indexOf(unit) + unit.length
            setSpan(ForegroundColorSpan(color), start, end, SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), start, end, SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
}


/**
 * 部分字号
 */
fun partialWidthSize(content: String, unit: String, size: Int): SpannableStringBuilder {
    return SpannableStringBuilder(content).apply {
        if(unit.isNotEmpty() && content.contains(unit)) {
            val start = if (content.contains(unit)) content.indexOf(unit) else 0
            val end = content.indexOf(unit) + unit.length
            // The true flag makes size count in dp rather than pixels.
            setSpan(AbsoluteSizeSpan(size, true), start, end, SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
}

fun formatTextColor(string: String, startIndexFlag: String, endIndexFlag: String, color: Int): SpannableStringBuilder {
    val startIdx: Int = string.indexOf(startIndexFlag)
    // Indices come from the original string: with "a[bc]d" and flags "[" and "]", start is 1 and
    // end is 4 - 1 = 3, which covers "bc" in the stripped "abcd".
    val endIdx: Int = string.indexOf(endIndexFlag) - 1
    val txt = string.replace(startIndexFlag, "").replace(endIndexFlag, "")
    val colorSpan = ForegroundColorSpan(color)
    val spanText = SpannableStringBuilder(txt)
    spanText.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return spanText
}

fun decorateTextView(content: String, unit: String, vararg what: Any):SpannableStringBuilder {
    val decorateTextView = SpannableStringBuilder(content)
    if(!unit.isNullOrEmpty() && what.isNotEmpty()) {
        val start = if (content.contains(unit)) content.indexOf(unit) else 0
        val end = content.indexOf(unit) + unit.length
        // Every span passed in covers the same range, the first occurrence of unit.
        what.forEach { decorateTextView.setSpan(it, start, end, SPAN_INCLUSIVE_INCLUSIVE) }
    }
    return decorateTextView
}
