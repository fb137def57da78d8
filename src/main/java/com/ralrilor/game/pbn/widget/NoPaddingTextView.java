/*
 * Text view whose size matches the tight ink bounds of its text, with no font padding or view
 * padding. onMeasure computes the text bounds, stores them and uses their width and height as the
 * view's size. onDraw then shifts the text by those bounds so the glyphs start at the view's
 * top-left corner. onDraw depends on onMeasure having filled textBounds first.
 */
package com.ralrilor.game.pbn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends  androidx.appcompat.widget.AppCompatTextView {

    private Rect textBounds;

    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        String text = getText().toString();
        // The bounds come from the last onMeasure. Changing the text without a new measure draws
        // with stale offsets.
        int startLeft = textBounds.left;
        int startTop = textBounds.top;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // The bounds' top is negative relative to the baseline, so negating it moves the baseline
        // down. A top of -20 places the baseline at y 20, and the tallest glyph then touches the
        // top edge.
        canvas.drawText(text, -startLeft, -startTop, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textBounds == null) {
            textBounds  = new Rect();
        }
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        // The measure specs are ignored here, so the view takes exactly the text's ink size even
        // when the parent constrains it.
        setMeasuredDimension(textBounds.width(), textBounds.height());
    }
}
