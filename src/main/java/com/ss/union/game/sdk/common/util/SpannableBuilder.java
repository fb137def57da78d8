/*
 * Wraps a SpannableStringBuilder built from the given text. clickable attaches any span object
 * over a range, and build hands back that same builder, not a copy.
 */
package com.ss.union.game.sdk.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text: of(text), then spans over ranges, then build().
 */
public class SpannableBuilder {
    private final SpannableStringBuilder text;
    private int start;
    private int end;

    private SpannableBuilder(CharSequence text) {
        // The spans are set on this builder's own copy of the text, not on the caller's
        // CharSequence.
        this.text = new SpannableStringBuilder(text);
        this.end = text.length();
    }

    public static SpannableBuilder of(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder range(int start, int end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public SpannableBuilder clickable(Object span, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE: text inserted at either edge of the range later does not join the
        // span.
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }
}
