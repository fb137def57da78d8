/*
 * Makes a TextView's text look bolder by spanning all of it with a style that both fills and
 * strokes the glyphs at a given stroke width.
 */
package app.core;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.widget.TextView;

public class TextStrokeUtils {
    private static final String TAG = "TextUtils";

    public static void applyStroke(TextView view, float strokeWidth) {
        // Copying into a SpannableStringBuilder keeps the existing spans and lets the new span
        // cover the whole length; with EXCLUSIVE_EXCLUSIVE, text inserted later at either end is
        // not stroked.
        SpannableStringBuilder builder = new SpannableStringBuilder(view.getText());
        StrokeSpan span = new StrokeSpan(strokeWidth);
        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    public static class StrokeSpan extends CharacterStyle {
        public float strokeWidth;

        public StrokeSpan(float _strokeWidth) {
            this.strokeWidth = _strokeWidth;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
    }
}
